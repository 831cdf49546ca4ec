/*
 * Syncs a global ranking with an Amazon SimpleDB domain and caches it in a HighScoreGlobalTable.
 * initalize runs four steps in order: set Const.CUSTOMER_ID from the stored customer table, load
 * the cached table, build the SimpleDB client and domain, then fetch the top 100 scores into
 * mHighScores and copy them into the cached table before writing it. Scores go to SimpleDB as
 * 10-digit zero-padded strings so its string comparison and sorting follow numeric order. Query
 * and write methods use sdbClient directly, so initializeDB must have created it first, which only
 * happens when the network check passes.
 */
package com.nordelio.games.common.ranking;

import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.simpledb.AmazonSimpleDBClient;
import com.amazonaws.services.simpledb.model.Attribute;
import com.amazonaws.services.simpledb.model.CreateDomainRequest;
import com.amazonaws.services.simpledb.model.DeleteAttributesRequest;
import com.amazonaws.services.simpledb.model.DeleteDomainRequest;
import com.amazonaws.services.simpledb.model.Item;
import com.amazonaws.services.simpledb.model.PutAttributesRequest;
import com.amazonaws.services.simpledb.model.ReplaceableAttribute;
import com.amazonaws.services.simpledb.model.SelectRequest;
import com.amazonaws.services.simpledb.model.SelectResult;
import com.amazonaws.services.simpledb.util.SimpleDBUtils;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.CustomerTable;
import com.nordelio.games.res.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * Global high score list, kept in an Amazon SimpleDB domain.
 */
public class HighScoreGlobalList {
	// domain name: access key id followed by the game name, without spaces
	private static final String HIGH_SCORES_DOMAIN = ("YOUR_AWS_ACCESS_KEY_ID"+Const.GAME_NAME).replace(" ", "");
	// constants used in update, query and create requests
	private static final String ID_ATTRIBUTE = "id";
	private static final String PLAYER_ATTRIBUTE = "player";
	private static final String SCORE_ATTRIBUTE = "score";
	private static final String COUNTRY_ATTRIBUTE = "country";
	private static final String TIMESTAMP_ATTRIBUTE = "timestamp";
	/**
	 * SimpleDB answers count(*) with a single item whose single attribute holds the count;
	 * getCount reads it that way.
	 */
	private static final String COUNT_QUERY="select count(*) from "+HIGH_SCORES_DOMAIN;
	
	/**
	 * Local cache of the ranking; created by loadHighScoreTable and filled by initializeHighScore.
	 */
	public HighScoreGlobalTable mHighScoreGlobalTable;
	
	/**
	 * Last fetched ranking, padded with blank entries up to 100 when not empty.
	 */
	public List<HighScore> mHighScores = new ArrayList<HighScore>();
	private CustomerTable mCustomerTable=null;
	protected AmazonSimpleDBClient sdbClient;
	private F2FGameActivity mContext;
	
	/**
	 * The where clause on score is there because SimpleDB only sorts on an attribute that appears
	 * in the predicate; '0' matches every padded score.
	 */
	private String SCORE_SORT_QUERY (){
		StringBuffer sb=new StringBuffer();
		sb.append("select player, score,id,country,timestamp from ")
		.append(HIGH_SCORES_DOMAIN).append(" where score >= '0'")
		.append(" order by score desc");
		return sb.toString();
	}
	
	/**
	 * Expects an already zero-padded score, so the string comparison ranks correctly.
	 */
	private String NUMBER_SORT_QUERY (String score){
		StringBuffer sb=new StringBuffer();
		sb.append("select count(*) from ").append(HIGH_SCORES_DOMAIN)
		.append(" where score >= '").append(score).append("'");
		return sb.toString();
	}
	
	public HighScoreGlobalList(F2FGameActivity pContext){
		this.mContext=pContext;
	}
	
	public void initalize(){
		initializeCustomerTable();
		loadHighScoreTable();
		initializeDB();
		initializeHighScore();
	}
	/**
	 * On the first run the stored id is empty, so a new one is made with Utils.getCustomerId and
	 * written back; later runs reuse it. Failures are only logged, leaving Const.CUSTOMER_ID as it
	 * was.
	 */
	public void initializeCustomerTable(){
		mCustomerTable=new CustomerTable();
		try {
			mCustomerTable.load(mContext);
			if(mCustomerTable.getCustomerId().equals("")){
				Const.CUSTOMER_ID=Utils.getCustomerId(mContext);
				mCustomerTable.setCustomerId(Const.CUSTOMER_ID);
				mCustomerTable.write(mContext);
			}else{
				Const.CUSTOMER_ID = mCustomerTable.getCustomerId();
			}
		} catch (Exception e) {
			Log.e("CustomerTable_Load_Error",e.toString());
		}
	}
	public void initializeDB(){
		try{
			if(Utils.checkNetWork(mContext)){
				// create the sdb client from our credentials
					AWSCredentials credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID","YOUR_AWS_SECRET_KEY");
					this.sdbClient = new AmazonSimpleDBClient(credentials);
					if (CommonPortConst.SimpleDBEndpoint != null) this.sdbClient.setEndpoint(CommonPortConst.SimpleDBEndpoint);
					// create the domain to store scores in
					createHighScoresDomain();
			}
		}catch(Exception e){
			Log.e("initialize db error!", e.toString());
		}
		
	}
	
	/**
	 * Returns false only when the fetch or the write throws; with no network it does nothing and
	 * returns true. An empty fetch keeps the cached entries but still rewrites the file.
	 */
	public boolean initializeHighScore(){
		if(Utils.checkNetWork(mContext)){
			try{
				initializeTopHighScores(100);
				if (mHighScores != null && mHighScores.size() > 0) {
	    			mHighScoreGlobalTable.globalHighScore.clear();
	    			mHighScoreGlobalTable.globalHighScore.addAll(mHighScores);
				}
	    		//write to local table 
	    		mHighScoreGlobalTable.write(mContext);
			}catch(Exception e){
				Log.e("load global high score error!", e.toString());
				return false;
			}
		}
		return true;
	}
	
	public void loadHighScoreTable(){
		mHighScoreGlobalTable=new HighScoreGlobalTable();
		mHighScoreGlobalTable.load(mContext);
	}
	
	public int getCount(){
		SelectRequest selectRequest = new SelectRequest(COUNT_QUERY).withConsistentRead(true);
		List<Item> items = sdbClient.select(selectRequest).getItems();
		Item countItem=items.get(0);
		Attribute countAttribute=countItem.getAttributes().get(0);
		return Integer.parseInt(countAttribute.getValue());
	}
	
	/**
	 * Returns the rank of a score as the count of stored scores at or above it: with 900, 500 and
	 * 42 stored, 500 is padded to "0000000500" and gives 2. Any failure, including a missing
	 * client, returns -1.
	 */
	public int getNubmer(int score){
		int no=-1;
		try{
			String temp_score=SimpleDBUtils.encodeZeroPadding(score, 10);
			
			SelectRequest selectRequest = new SelectRequest(NUMBER_SORT_QUERY(temp_score)).withConsistentRead(true);
			
			List<Item> items = sdbClient.select(selectRequest).getItems();
			Item countItem=items.get(0);
			Attribute countAttribute=countItem.getAttributes().get(0);
			
			no=Integer.parseInt(countAttribute.getValue());
		}catch(Exception e){
				Log.e("select high score no error!", e.toString());
		}
		return no;
	}
	
	/**
	 * Fetches the whole sorted result in one request and trims locally, deleting from the end down
	 * to index top: 130 results with top 100 remove indices 129 to 100; with 100 or fewer nothing
	 * is removed.
	 */
	public List<HighScore> getTopHighScores(int top) {
		Log.i("F2FHighScoreSearch","************start************");
		SelectRequest selectRequest = new SelectRequest(SCORE_SORT_QUERY()).withConsistentRead(true);
		SelectResult response = sdbClient.select(selectRequest);
		Log.i("F2FHighScoreSearch","************end**************");
		List<HighScore> tempList=convertItemListToHighScoreList(response.getItems());
        Log.i("F2FHighScoreSearch", "total record:"+tempList.size());
		int count=tempList.size();
		for(int i=count-1;i>=top;i--){
			tempList.remove(i);
		}
		return tempList;
	}

	public void initializeTopHighScores(int top) {
		this.mHighScores.clear();
		this.mHighScores.addAll(getTopHighScores(top));//initial the top scores
		// Pads to exactly 100 entries with blank scores so the list lines up with the 100-entry
		// table it is copied into. An empty result stays empty, so the cached table is kept.
		for (int i = this.mHighScores.size(); i > 0 && i < 100; i++) {
			// Blank entries carry score 0 and no "-1".
			this.mHighScores.add(new HighScore());
		}
    }

	/**
	 * Exceptions thrown by addHighScore are logged here, but a failing putAttributes is already
	 * caught inside it, so callers never see a failed upload.
	 */
	public void updateHighScores(HighScore score) {
		try{
			Log.i("F2FHighScoreUpdate",("-------start-------"));
			this.addHighScore(score);
			Log.i("F2FHighScoreUpdate",("--------end--------"));
		}catch(Exception e){
			Log.e("update high socre error!", e.toString());
		}
	}

	public List<HighScore> getNextPageOfScores() {
		return getTopHighScores(100);
	}


	/**
	 * The item name is the entry's id and every attribute is put with replace set, so a second
	 * upload from the same id overwrites that id's previous entry instead of adding one. The score
	 * is padded to 10 digits: 42 becomes "0000000042".
	 */
	public void addHighScore(HighScore score) {
		String temp_score=SimpleDBUtils.encodeZeroPadding(score.getScore(),10);
		ReplaceableAttribute player = new ReplaceableAttribute(PLAYER_ATTRIBUTE, score.getPlayer(), Boolean.TRUE);
		ReplaceableAttribute score_a = new ReplaceableAttribute(SCORE_ATTRIBUTE, temp_score, Boolean.TRUE);
		ReplaceableAttribute id = new ReplaceableAttribute(ID_ATTRIBUTE, score.getId(), Boolean.TRUE);
		ReplaceableAttribute country = new ReplaceableAttribute(COUNTRY_ATTRIBUTE, score.getCountry(), Boolean.TRUE);
		ReplaceableAttribute timestamp = new ReplaceableAttribute(TIMESTAMP_ATTRIBUTE, score.getTimestamp(), Boolean.TRUE);
        
		List<ReplaceableAttribute> attrs = new ArrayList<ReplaceableAttribute>(HighScore.LIST_ITEM_COUNT);
		attrs.add(player);
		attrs.add(score_a);
		attrs.add(id);
		attrs.add(country);
		attrs.add(timestamp);
        
		PutAttributesRequest par = new PutAttributesRequest(HIGH_SCORES_DOMAIN, score.getId(), attrs);
        try{
        	this.sdbClient.putAttributes(par);
        }catch(Exception exception){
        	System.out.println("EXCEPTION = " + exception);
        }
	}
	
	/**
	 * Removes every attribute of the item named by the id, which deletes that entry from the
	 * ranking.
	 */
	public void removeHighScore(HighScore score){
		DeleteAttributesRequest dar = new DeleteAttributesRequest(HIGH_SCORES_DOMAIN, score.getId());
		this.sdbClient.deleteAttributes(dar);
	}
	
	/**
	 * Runs on each initializeDB call; a failure is logged and the client is kept.
	 */
	public void createHighScoresDomain() {
		try{
			CreateDomainRequest cdr = new CreateDomainRequest(HIGH_SCORES_DOMAIN);
			this.sdbClient.createDomain(cdr);
		}catch(Exception e){
			Log.e("create domain fail!", e.toString());
		}
	}
	

	/**
	 * Deletes the whole domain; createHighScoresDomain must run again before scores can be added.
	 */
	public void clearHighScores() {
		DeleteDomainRequest ddr = new DeleteDomainRequest(HIGH_SCORES_DOMAIN);
        this.sdbClient.deleteDomain(ddr);
	}
	
	protected List<HighScore> convertItemListToHighScoreList(List<Item> items) {
		List<HighScore> scores = new ArrayList<HighScore>(items.size());
		for (Item item : items) {
			scores.add(this.convertItemToHighScore(item));
		}
		return scores;
	}
	
	protected HighScore convertItemToHighScore(Item item) {
        return new HighScore(this.getIdForItem(item),
        		this.getPlayerForItem(item),
        		this.getScoreForItem(item), 
        		this.getCountryForItem(item), 
        		this.getTimestampForItem(item));
	}
	
	protected String getPlayerForItem(Item item) {
        return getStringValueForAttributeFromList(PLAYER_ATTRIBUTE, item.getAttributes());
	}
	
	/**
	 * Integer.parseInt accepts the leading zeros, so "0000000042" reads back as 42.
	 */
	protected int getScoreForItem(Item item) {
        return getIntValueForAttributeFromList(SCORE_ATTRIBUTE, item.getAttributes());
	}
	
	protected String getIdForItem(Item item){
		return getStringValueForAttributeFromList(ID_ATTRIBUTE,item.getAttributes());
	}
	
	protected String getCountryForItem(Item item) {
        return getStringValueForAttributeFromList(COUNTRY_ATTRIBUTE, item.getAttributes());
	}
	
	protected String getTimestampForItem(Item item) {
        return getStringValueForAttributeFromList(TIMESTAMP_ATTRIBUTE, item.getAttributes());
	}
	
	/**
	 * A missing attribute yields "" rather than null, so converted entries never hold null
	 * strings.
	 */
	protected String getStringValueForAttributeFromList(String attributeName, List<Attribute> attributes) {
        for (Attribute attribute : attributes) {
        	if (attribute.getName().equals(attributeName)) {
        		return attribute.getValue();
        	}
        }
        return "";
	}

	/**
	 * A missing score yields 0; a non-numeric value throws NumberFormatException, which fails the
	 * whole conversion.
	 */
	protected int getIntValueForAttributeFromList(String attributeName, List<Attribute> attributes) {
	    for (Attribute attribute : attributes) {
	    	if (attribute.getName().equals(attributeName)) {
	    		return Integer.parseInt(attribute.getValue());
	    	}
	    }
	    return 0;
	}
}
