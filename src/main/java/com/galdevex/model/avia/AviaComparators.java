/*
 * Shared comparators for sorting search data. Names are compared with case-sensitive
 * String.compareTo, and proposals are sorted by unified price in ascending order.
 */
package com.galdevex.model.avia;

import com.galdevex.model.AutoTextItem;

import java.util.Comparator;

public class AviaComparators {
	public static final Comparator<AutoTextItem> AUTO_TEXT = new Comparator<AutoTextItem>() 
	{
        public final int compare(AutoTextItem a, AutoTextItem b) 
        {
        	// Items are ordered by name first; airport_name only breaks ties, so two "Paris"
        	// entries are ordered by their airport names.
        	int idx = a.getName().compareTo(b.getName());
        	if (idx == 0) idx = a.getAirport_name().compareTo(b.getAirport_name());
        	return idx;
        }
	};
	
	/**
	 * Both proposals must have non-null terms, because the price is read through getTerms().
	 */
	public static final Comparator<Proposal> PROPOSAL_PRICE = new Comparator<Proposal>() 
	{
        public final int compare(Proposal a, Proposal b) 
        {
        	double _a = a.getTerms().getUnified_price();
        	double _b = b.getTerms().getUnified_price();
        	// This gives ascending order: a=100, b=250 gives _b>_a, so -1 and a sorts first; equal
        	// prices give 0.
        	return _b>_a?-1:(_b==_a)?0:1;
        }
	};
	
	public static final Comparator<Alliance> ALLIANCE_ASC = new Comparator<Alliance>() 
	{
        public final int compare(Alliance a, Alliance b) 
        {
        	// Uppercase letters sort before lowercase ones here, so "Zeta" comes before "alpha".
        	return (a.getAlliance_name().compareTo(b.getAlliance_name()));
        }
	};
	
	public static final Comparator<AviaCompany> AVIA_COMPANIES_ASC = new Comparator<AviaCompany>() 
	{
        public final int compare(AviaCompany a, AviaCompany b) 
        {
        	return (a.getName().compareTo(b.getName()));
        }
	};
	
	public static final Comparator<Airport> AIRPORT_ASC = new Comparator<Airport>() 
	{
        public final int compare(Airport a, Airport b) 
        {
        	return (a.getName().compareTo(b.getName()));
        }
	};
	
	public static final Comparator<Agency> AGENSY_ASC = new Comparator<Agency>() 
	{
        public final int compare(Agency a, Agency b) 
        {
        	return (a.getName().compareTo(b.getName()));
        }
	};
	
}
