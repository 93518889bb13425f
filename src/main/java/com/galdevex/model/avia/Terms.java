package com.galdevex.model.avia;

import java.io.Serializable;

/**
 * Price of a proposal in the search's own currency, and the link id that GetAviaTicketUrl turns
 * into a ticket link.
 */
public class Terms implements Serializable {
	private static final long serialVersionUID = 1L;

	private double unified_price;
	private String url;

	public double getUnified_price() {
		return unified_price;
	}
	public void setUnified_price(double unified_price) {
		this.unified_price = unified_price;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
