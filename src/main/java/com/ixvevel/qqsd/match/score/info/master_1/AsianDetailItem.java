/*
 * A plain data holder that AsianDetailFragment fills with fastjson by field name. The three
 * fixture lists feed the charts, the nine line and handicap strings feed the box grid, and
 * qqsdnote holds the tip lines.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import java.util.List;

public class AsianDetailItem {
    public String fid;
    public String lname;
    public String hname;
    public String aname;
    public List<String> fixturehome;
    public List<String> fixtureaway;
    public List<String> fixturehandicom;
    public String hscore;
    public String ascore;

    public String nowhomemoneyline;
    public String newhandi;
    public String nowhandi;
    public String nowawaymoneyline;
    public String result1;
    public String result2;
    public String diffhomeline;
    public String diffhandi;
    public String diffawayline;
    public String result;
    public String[] qqsdnote;
    public String vstime;
    public String name;
}
