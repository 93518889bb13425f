/*
 * A serializable alliance entry for the filter: a name and a selected flag that
 * AviaFilter.checkAlliance reads.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class Alliance implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private boolean selected;
	private String alliance_name;
	
	
	public Alliance(String alliance_name)
	{
		// New alliances start selected, so AviaFilter.checkAlliance lets their carriers through
		// until they are deselected.
		selected = true;
		this.alliance_name = alliance_name;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setAlliance_name(String alliance_name) {
		this.alliance_name = alliance_name;
	}
	
	public String getAlliance_name() {
		return alliance_name;
	}
	
	/**
	 * Equality looks only at alliance_name. AviaFilter.putAlliance uses it to skip duplicates, so
	 * the first instance added for a name keeps its selected flag.
	 */
	public boolean equals(Object o)
	{
		Alliance a = (Alliance)o;
		return alliance_name.equals(a.getAlliance_name());
	}
}
