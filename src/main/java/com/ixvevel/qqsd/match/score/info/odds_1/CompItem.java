/*
 * Serializable record pairing an odds company's id with its display name.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import java.io.Serializable;

public class CompItem implements Serializable {
    public String id;
    public String companyname;

    public CompItem() {
    }

    public CompItem(String id, String companyname) {
        this.id = id;
        this.companyname = companyname;
    }
}
