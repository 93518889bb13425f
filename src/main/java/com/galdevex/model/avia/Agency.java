package com.galdevex.model.avia;

import java.io.Serializable;

public class Agency implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean selected;
	private String name;

	/**
	 * Starts selected, so the agency passes AviaFilter.checkAgency until deselected.
	 */
	public Agency(String name)
	{
		selected = true;
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getName() {
		return name;
	}

	/**
	 * Equality is by name, which is how AviaFilter.putAgency skips duplicates.
	 */
	public boolean equals(Object o)
	{
		Agency a = (Agency)o;
		return name.equals(a.getName());
	}
}
