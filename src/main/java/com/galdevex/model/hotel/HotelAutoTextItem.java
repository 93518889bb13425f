/*
 * HotelAutoTextItem is one serializable row of a hotel or city suggestion list. Four separate
 * flags mark a city title, a hotel title, a hotel entry or a city entry. The city fields and the
 * hotel fields sit beside those flags. Nothing stops more than one flag being set, or city and
 * hotel fields both being filled.
 */
package com.galdevex.model.hotel;

import java.io.Serializable;

public class HotelAutoTextItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All flags default to false, so a row is none of the four kinds until a setter marks it.
	 */
	private boolean isCityTitle = false;
	private boolean isHotelTitle = false;
	private boolean isHotel = false;
	private boolean isCity = false;
	
	private String cityId;
	private String cityFullName;
	/**
	 * The hotel count is kept as text, exactly as set.
	 */
	private String cityHotelCount;
	
	private String hotelId;
	private String hotelFullName;
	
	public void setCity( boolean flag ) {
		isCity = flag;
	}
	
	public void setHotel( boolean flag ) {
		isHotel = flag;
	}

	public boolean isCity(){
		return isCity;
	}
	
	public boolean isHotel(){
		return isHotel;
	}

	public boolean isCityTitle() {
		return isCityTitle;
	}

	public void setCityTitle( boolean flag ) {
		isCityTitle = flag;
	}
	
	public boolean isHotelTitle() {
		return isHotelTitle;
	}

	public void setHotelTitle( boolean flag ) {
		isHotelTitle = flag;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String value) {
		this.cityId = value;
	}

	public String getCityFullName() {
		return cityFullName;
	}

	public void setCityFullName( String value) {
		this.cityFullName = value;
	}

	public String getCityHotelCount() {
		return cityHotelCount;
	}

	public void setCityHotelCount( String value ) {
		this.cityHotelCount = value;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId( String value ) {
		this.hotelId = value;
	}

	public String getHotelFullName() {
		return hotelFullName;
	}

	public void setHotelFullName( String value ) {
		this.hotelFullName = value;
	}
}
