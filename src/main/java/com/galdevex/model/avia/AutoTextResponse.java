package com.galdevex.model.avia;

import com.galdevex.model.AutoTextItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the place lookup. id is the term that was asked, so the screen can drop late replies.
 */
public class AutoTextResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private ArrayList<AutoTextItem> list = new ArrayList<AutoTextItem>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<AutoTextItem> getList() {
		return list;
	}
}
