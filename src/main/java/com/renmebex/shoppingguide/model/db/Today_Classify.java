/*
 * Immutable pair of a category id and a name, built by the today presenter from two parallel
 * resource arrays.
 */
package com.renmebex.shoppingguide.model.db;

/**
 * A category of the today page: its id and its name.
 */
public class Today_Classify {
	private int cid;
	private String name;
	
	public Today_Classify(int cid, String name) {
		this.cid = cid;
		this.name = name;
	}
	
	public int getCid() {
		return cid;
	}
	
	public String getName() {
		return name;
	}
}
