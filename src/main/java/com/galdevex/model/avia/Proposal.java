/*
 * One priced offer: the terms that carry its price, and its segments grouped by direction.
 */
package com.galdevex.model.avia;

import java.io.Serializable;
import java.util.ArrayList;

public class Proposal implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public and never set inside this class, so it stays null unless outside code fills it.
	 */
	public ResultItem parent;
	private Terms terms;
	/**
	 * Each element is itself a list. AviaFilter's checks read such a list with element 0 as the
	 * forward direction and element 1 as the return.
	 */
	private ArrayList segments; // List of lists
	
	public void setTerms(Terms terms) {
		this.terms = terms;
	}
	
	public Terms getTerms() {
		return terms;
	}
	
	public void setSegments(ArrayList segments) {
		this.segments = segments;
	}
	
	public ArrayList getSegments() {
		return segments;
	}
	
}
