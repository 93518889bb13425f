/*
 * Groups a search result's segments and proposals with its gate information. Each getter returns
 * the stored reference itself, so changes made through it reach the result directly.
 */
package com.galdevex.model.avia;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList segments;
	private ArrayList proposals;
	private GatesInfo gatesInfo;
	
	/**
	 * Starting with empty lists and a default GatesInfo means the getters return non-null values
	 * until a setter stores null.
	 */
	public ResultItem()
	{
		segments = new ArrayList();
		proposals = new ArrayList();
		gatesInfo = new GatesInfo();
	}
	public ArrayList getSegments() {
		return segments;
	}
	/**
	 * Stores the list passed in rather than a copy, so later changes to the caller's list show up
	 * here.
	 */
	public void setSegments(ArrayList segments_) {
		segments = segments_;
	}
	
	public ArrayList getProposals() {
		return proposals;
	}
	public void setProposals(ArrayList proposals_) {
		proposals = proposals_;
	}
	
	public GatesInfo getGatesInfo() {
		return gatesInfo;
	}
	public void setGatesInfo(GatesInfo gatesInfo_) {
		gatesInfo = gatesInfo_;
	}
}
