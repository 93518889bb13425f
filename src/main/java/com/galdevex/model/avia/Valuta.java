package com.galdevex.model.avia;

/**
 * A currency of the picker: its code (id) and its name.
 */
public class Valuta {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
