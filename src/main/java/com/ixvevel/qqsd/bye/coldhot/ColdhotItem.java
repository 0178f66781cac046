/*
 * Holds one match row for the cold/hot list, all as strings; numeric fields are parsed or
 * formatted only when ColdHotItemFragment binds them.
 */
package com.ixvevel.qqsd.bye.coldhot;

public class ColdhotItem{
	public String awaysxname;
	public String drawrate;
	public String maxyl;
	public String fixtureid;
	public String drawamount;
	public String amount;
	public String lostamount;
	public String lostrate;
	public String win;
	public String drawyk;
	public String draw;
	public String leaguename;
	public String lost;
	public String result;
	public String winamount;
	public String homesxname;
	public String winrate;
	public String winyk;
	public String matchdatetime;
	public String lostyk;

}
