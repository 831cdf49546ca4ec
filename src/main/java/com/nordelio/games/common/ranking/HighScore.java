/*
 * Holds one ranking entry and turns it into a line of text and back. toString joins score, player,
 * country, timestamp, id and no with TablePath.SEPARATOR_ITEM, and the String[] constructor reads
 * the split parts back by those same six positions, which lets HighScoreGlobalTable store entries
 * one per line. The no-argument constructor gives a blank entry: single-space strings, score 0 and
 * no "-1".
 */
package com.nordelio.games.common.ranking;

import com.nordelio.games.common.store.data.TablePath;

import java.io.Serializable;

public class HighScore implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Number of attributes sent per entry to SimpleDB; used as the list capacity in
	 * HighScoreGlobalList.addHighScore.
	 */
	public static final int LIST_ITEM_COUNT=5;
	
	private String id=" ";
	private String player=" ";
	private int score=0;
	private String country=" ";
	private String timestamp=" ";
	private String no="-1";
	
	public HighScore(){
		
	}
	public HighScore(String id,String player, int score, String country, String timestamp) {
		super();
		this.id=id;
		this.player = player;
		this.score = score;
		this.country = country;
		this.timestamp = timestamp;
	}
	/**
	 * Expects parts in toString order, for example "1200", "Ann", "us", "1700000000000", "abc",
	 * "3" gives score 1200 and no "3"; a non-numeric first part throws NumberFormatException.
	 */
	public HighScore(String []str)throws Exception{
		if(str==null||str.length==0)
			throw new IllegalArgumentException();
		this.score=Integer.parseInt(str[0]);
		this.player=str[1];
		this.country=str[2];
		this.timestamp=str[3];
		this.id=str[4];
		this.no=str[5];
	}
	
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setHighScore (String id,String no,String player, int score, String country, String timestamp){
		this.id=id;
		this.no=no;
		this.player = player;
		this.score = score;
		this.country = country;
		this.timestamp = timestamp;
	}
	public String getId() {
		return id;
	}
	public String getPlayer() {
		return player;
	}
	public int getScore() {
		return score;
	}
	public String getCountry() {
		return country;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPlayer(String player) {
		this.player = player;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * Field order here must match the index order read by the String[] constructor, or loaded
	 * tables will shift fields.
	 */
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append(this.score).append(TablePath.SEPARATOR_ITEM).append(this.player).append(TablePath.SEPARATOR_ITEM)
		.append(this.country).append(TablePath.SEPARATOR_ITEM).append(this.timestamp).append(TablePath.SEPARATOR_ITEM)
		.append(this.id).append(TablePath.SEPARATOR_ITEM).append(this.no);
		return sb.toString();
	}

}
