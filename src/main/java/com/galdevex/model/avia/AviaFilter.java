/*
 * Holds the user's search-result filter and tests proposals against it. A proposal is read as a
 * list of direction lists of ProposalSegment: element 0 is the forward trip, and element 1, read
 * only when is2wayResult is true, is the return. Each check method looks at one aspect (transfer
 * count, total duration, transfer delay, times, carriers, alliances, airports, agency) and returns
 * false on the first failing segment. For the lookup-based checks, the put methods must first fill
 * the alliance, company, airport and agency lists.
 */
package com.galdevex.model.avia;

import com.galdevex.adapter.AviaResultsAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AviaFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so every AviaFilter instance shares this formatter and calendar, and each call to
	 * convertHHMMtoInt overwrites the calendar's time.
	 */
	private static SimpleDateFormat formaterHHMM = new SimpleDateFormat("HH:mm", Locale.US);
	private static Calendar calendar = Calendar.getInstance();
	
	/**
	 * All three flags start true, so a direction with one, two or three segments passes until a
	 * flag is cleared.
	 */
	private boolean isNoTransfer = true;
	private boolean isOneTransfer = true;
	private boolean isTwoTransfer = true;

	// PRICE
	private double PRICE_MAX = 0;
	/**
	 * Each bound comes as a pair. The uppercase private field keeps the value last given to its
	 * setter, and getters return it. The public lowercase field starts equal to it, may later be
	 * changed directly, and is the only one the check methods compare against. The uppercase
	 * minimum starts at MAX_VALUE and the maximum at 0.
	 */
	private double PRICE_MIN = Double.MAX_VALUE;
	public double priceMin = 0;
	public double priceMax = 0;
	
	// DURATION_
	private int DURATION_MAX = 0;
	private int DURATION_MIN = Integer.MAX_VALUE;
	/**
	 * These start at 0, so before any setter runs durationCheck accepts only a total of exactly 0.
	 */
	public int durationMin = 0;
	public int durationMax = 0;
		
	// TRANSFER_DELAY
	public int transferDelayMin = 0;
	public int transferDelayMax = 0;
	private int TRANSEFER_DELAY_MIN = Integer.MAX_VALUE;
	private int TRANSEFER_DELAY_MAX = 0;
	
	// DEPARTURE_TIME_
	public int departureTimeMin = 0; 
	public int departureTimeMax = 0;
	private int DEPARTURE_TIME_MIN = Integer.MAX_VALUE; 
	private int DEPARTURE_TIME_MAX = 0;
		
	// DEPARTURE_BACK_TIME_
	public int departureBackTimeMin = 0; 
	public int departureBackTimeMax = 0;
	private int DEPARTURE_BACK_TIME_MIN = Integer.MAX_VALUE; 
	private int DEPARTURE_BACK_TIME_MAX = 0;
	
	// ARRIVAL_TIME_
	public int backTimeMin = 0; 
	public int backTimeMax = 0;
	private int BACK_TIME_MIN = Integer.MAX_VALUE; 
	private int BACK_TIME_MAX = 0;
		
	// ARRIVAL_BACK_TIME_
	public int backBackTimeMin = 0; 
	public int backBackTimeMax = 0;
	private int BACK_BACK_TIME_MIN = Integer.MAX_VALUE; 
	private int BACK_BACK_TIME_MAX = 0;
		
	
	// ALLIANCE
	private ArrayList alliances;
	
	// AVIA_COMPANY
	private ArrayList aviaCompanys;
	
	// AIRPORTS
	private ArrayList airports;
	
	// AGENCIES
	private ArrayList agencies;
	
	/**
	 * With empty lists, every lookup returns null, so the carrier, alliance and airport checks
	 * reject any direction that has segments.
	 */
	public AviaFilter()
	{
		alliances = new ArrayList();
		aviaCompanys = new ArrayList();
		airports = new ArrayList();
		agencies = new ArrayList();
	}
	
	public boolean isNoTransfer() {
		return isNoTransfer;
	}
	public void setNoTransfer(boolean isNoTransfer) {
		this.isNoTransfer = isNoTransfer;
	}
	
	
	public boolean isOneTransfer() {
		return isOneTransfer;
	}
	public void setOneTransfer(boolean isOneTransfer) {
		this.isOneTransfer = isOneTransfer;
	}
	
	public boolean isTwoTransfer() {
		return isTwoTransfer;
	}
	public void setTwoTransfer(boolean isTwoTransfer) {
		this.isTwoTransfer = isTwoTransfer;
	}
	
	// c is the number of segments in one direction
	private boolean checkTrCount(int c)
	{
		// One segment means a direct flight, two mean one transfer, three mean two transfers; any
		// other count, including 0 or 4, never passes.
		return (isNoTransfer && c==1 || isOneTransfer && c==2 || isTwoTransfer && c==3);
	}
	
	/**
	 * Example: a forward list with 2 segments is rejected when isOneTransfer is false, whatever
	 * the return leg holds.
	 */
	public boolean transferCountCheck(ArrayList proposal, boolean is2wayResult)
	{
		ArrayList forward = (ArrayList)proposal.get(0);
		if (!checkTrCount(forward.size())) return false;
		if (is2wayResult)
		{
			ArrayList back = (ArrayList)proposal.get(1);
			if (!checkTrCount(back.size())) return false;
		}
		
		return true;
	}
	
	public void setPRICE_MAX(double v) {
		PRICE_MAX = v;
		priceMax = v;
	}
	public double getPRICE_MAX() {
		return PRICE_MAX;
	}
	
	public void setPRICE_MIN(double v) {
		PRICE_MIN = v;
		priceMin = v;
	}
	
	public double getPRICE_MIN() {
		return PRICE_MIN;
	}
	
	
	public void setDURATION_MAX(int v) {
		DURATION_MAX = v;
		durationMax = v;
	}
	public int getDURATION_MAX() {
		return DURATION_MAX;
	}
	
	public void setDURATION_MIN(int v) {
		DURATION_MIN = v;
		durationMin = v;
	}
	
	public int getDURATION_MIN() {
		return DURATION_MIN;
	}
	
	/**
	 * getFlightDuration is called on each direction list, and for a round trip the two results are
	 * added; both bounds are inclusive. Example: 180 + 200 = 380 passes with durationMin 300 and
	 * durationMax 400.
	 */
	public boolean durationCheck(ArrayList proposal, boolean is2wayResult)
	{
		int total = 0;
	
		if (is2wayResult) {
			int forward = AviaResultsAdapter.getFlightDuration((ArrayList)proposal.get(0));
			int back = AviaResultsAdapter.getFlightDuration((ArrayList)proposal.get(1));
			total = forward+back;
		} else {
			total = AviaResultsAdapter.getFlightDuration((ArrayList)proposal.get(0));
		}
				
		return (total>=durationMin && total<=durationMax);
	}
	
	public void setTRANSEFER_DELAY_MIN(int v) {
		TRANSEFER_DELAY_MIN = v;
		transferDelayMin = v;
	}
	public int getTRANSEFER_DELAY_MIN() {
		return TRANSEFER_DELAY_MIN;
	}
	
	public void setTRANSEFER_DELAY_MAX(int v) {
		TRANSEFER_DELAY_MAX = v;
		transferDelayMax = v;
	}
	
	public int getTRANSEFER_DELAY_MAX() {
		return TRANSEFER_DELAY_MAX;
	}
	
	/**
	 * The delays of every segment in the checked directions are added up, and that total is
	 * compared with the bounds. Example: delays 0 and 90 give 90, which must lie within
	 * transferDelayMin..transferDelayMax inclusive.
	 */
	public boolean transferCheck(ArrayList proposal, boolean is2wayResult)
	{
		int total = 0;
		
		ArrayList forward = (ArrayList)proposal.get(0);
		for (int i=0; i<forward.size(); i++) {
			ProposalSegment part = (ProposalSegment)forward.get(i);
			total += part.getDelay();
		}
		
		if (is2wayResult) {
			ArrayList back = (ArrayList)proposal.get(1);
			for (int i=0; i<back.size(); i++) {
				ProposalSegment part = (ProposalSegment)back.get(i);
				total += part.getDelay();
			}
		}
		// flights without transfers always pass
		return (total == 0 || total>=transferDelayMin && total<=transferDelayMax);
	}
	
	// DEPARTURE_TIME_
	public void setDEPARTURE_TIME_MIN(int v) {
		DEPARTURE_TIME_MIN = v;
		departureTimeMin = v;
	}
	public int getDEPARTURE_TIME_MIN() {
		return DEPARTURE_TIME_MIN;
	}
	
	public void setDEPARTURE_TIME_MAX(int v) {
		DEPARTURE_TIME_MAX = v;
		departureTimeMax = v;
	}
	
	public int getDEPARTURE_TIME_MAX() {
		return DEPARTURE_TIME_MAX;
	}
	
	/**
	 * The caller picks the segment; its departure time in minutes since midnight must lie in the
	 * inclusive range. Example: "07:30" gives 450. An unparseable time rejects the segment.
	 */
	public boolean departureCheck(ProposalSegment part)
	{
		int val = convertHHMMtoInt(part.getDeparture_time());
		if (val == -1) return false;
		return (val>=departureTimeMin && val<=departureTimeMax);
	}
	
	// Converts "HH:mm" to minutes since midnight, -1 if it cannot be parsed
	public static int convertHHMMtoInt(String val)
	{
		int result = -1;
		try {
			Date date = formaterHHMM.parse(val);
			calendar.setTime(date);
			result = calendar.get(Calendar.HOUR_OF_DAY)*60;
			result += calendar.get(Calendar.MINUTE);
		} catch (Exception e) {}
		
		return result;
	}
	
	// DEPARTURE_BACK_TIME_
	public void setDEPARTURE_BACK_TIME_MIN(int v) {
		DEPARTURE_BACK_TIME_MIN = v;
		departureBackTimeMin = v;
	}
	public int getDEPARTURE_BACK_TIME_MIN() {
		return DEPARTURE_BACK_TIME_MIN;
	}
	
	public void setDEPARTURE_BACK_TIME_MAX(int v) {
		DEPARTURE_BACK_TIME_MAX = v;
		departureBackTimeMax = v;
	}
	public int getDEPARTURE_BACK_TIME_MAX() {
		return DEPARTURE_BACK_TIME_MAX;
	}
	
	/**
	 * Same test as departureCheck, but against the departureBack bounds. Which segment is passed
	 * in is up to the caller.
	 */
	public boolean departureBackCheck(ProposalSegment part)
	{
		int val = convertHHMMtoInt(part.getDeparture_time());
		if (val == -1) return false;
		return (val>=departureBackTimeMin && val<=departureBackTimeMax);
	}
	
	// ARRIVAL_TIME_
	public void setBACK_TIME_MIN(int v) {
		BACK_TIME_MIN = v;
		backTimeMin = v;
	}
	public int getBACK_TIME_MIN() {
		return BACK_TIME_MIN;
	}
	
	public void setBACK_TIME_MAX(int v) {
		BACK_TIME_MAX = v;
		backTimeMax = v;
	}
	public int getBACK_TIME_MAX() {
		return BACK_TIME_MAX;
	}
	
	/**
	 * Tests the segment's arrival time, not its departure time, against backTimeMin..backTimeMax.
	 */
	public boolean comebackCheck(ProposalSegment part)
	{
		int val = convertHHMMtoInt(part.getArrival_time());
		if (val == -1) return false;
		return (val>=backTimeMin && val<=backTimeMax);
	}
	
	// ARRIVAL_BACK_TIME_
	public void setBACK_BACK_TIME_MIN(int v) {
		BACK_BACK_TIME_MIN = v;
		backBackTimeMin = v;
	}
	public int getBACK_BACK_TIME_MIN() {
		return BACK_BACK_TIME_MIN;
	}
	
	public void setBACK_BACK_TIME_MAX(int v) {
		BACK_BACK_TIME_MAX = v;
		backBackTimeMax = v;
	}
	public int getBACK_BACK_TIME_MAX() {
		return BACK_BACK_TIME_MAX;
	}
	
	/**
	 * Arrival time against the backBack bounds; -1 from a failed parse again rejects.
	 */
	public boolean comebackBackCheck(ProposalSegment part)
	{
		int val = convertHHMMtoInt(part.getArrival_time());
		if (val == -1) return false;
		return (val>=backBackTimeMin && val<=backBackTimeMax);
	}
	
	// ALLIANCE
	public ArrayList getAlliances() {
		return alliances;
	}
	
	/**
	 * A linear scan with Alliance.equals, which matches by name. A later alliance with the same
	 * name is dropped, so the stored one keeps its selected state.
	 */
	public void putAlliance(Alliance al)
	{
		boolean add = true;
		for (int i=0; i<alliances.size(); i++) {
			Alliance a = (Alliance)alliances.get(i);
			if (a.equals(al)) {
				add = false;
				break;
			}
		}
		if (add) alliances.add(al);
	}
	
	/**
	 * Matches on alliance_name with equals, and returns the first hit or null.
	 */
	private Alliance findAllianceById(String id)
	{
		for (int i=0; i<alliances.size(); i++) {
			Alliance a = (Alliance)alliances.get(i);
			if (a.getAlliance_name().equals(id)) {
				return a;
			}
		}
		return null;
	}
	
	public boolean checkAlliance(ArrayList proposal, boolean is2wayResult)
	{
		ArrayList forward = (ArrayList)proposal.get(0);
		for (int i=0; i<forward.size(); i++) {
			ProposalSegment part = (ProposalSegment)forward.get(i);
			AviaCompany avia = findAviaCompanyByCarrier(part.getOperating_carrier());
			// The carrier is resolved to a company and then to its alliance; an unknown company,
			// or an unknown or unselected alliance, on any segment rejects the whole proposal.
			if (avia == null) return false;
			Alliance a = findAllianceById(avia.getAlliance_name());
			if (a == null) return false;
			if (!a.isSelected()) return false;
		}
		
		// The return direction is held to the same rules as the forward one.
		if (is2wayResult) {
			ArrayList back = (ArrayList)proposal.get(1);
			for (int i=0; i<back.size(); i++) {
				ProposalSegment part = (ProposalSegment)back.get(i);
				AviaCompany avia = findAviaCompanyByCarrier(part.getOperating_carrier());
				if (avia == null) return false;
				Alliance a = findAllianceById(avia.getAlliance_name());
				if (a == null) return false;
				if (!a.isSelected()) return false;
			}
		}
		
		return true;
	}
	
	// AVIA_COMPANY
	public ArrayList getAviaCompanies() {
		return aviaCompanys;
	}
	
	/**
	 * Duplicates are found by AviaCompany.equals, which compares name only.
	 */
	public void putAviaCompany(AviaCompany al)
	{
		boolean add = true;
		for (int i=0; i<aviaCompanys.size(); i++) {
			AviaCompany a = (AviaCompany)aviaCompanys.get(i);
			if (a.equals(al)) {
				add = false;
				break;
			}
		}
		if (add) aviaCompanys.add(al);
	}
	
	/**
	 * Looks up by company name, unlike findAviaCompanyByCarrier, which matches the carrier code.
	 */
	private AviaCompany findAviaCompanyById(String id)
	{
		for (int i=0; i<aviaCompanys.size(); i++) {
			AviaCompany a = (AviaCompany)aviaCompanys.get(i);
			if (a.getName().equals(id)) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first company whose carrier code matches. When several share a code, only that
	 * first one's selected flag matters to the checks.
	 */
	private AviaCompany findAviaCompanyByCarrier(String carrier)
	{
		for (int i=0; i<aviaCompanys.size(); i++) {
			AviaCompany a = (AviaCompany)aviaCompanys.get(i);
			if (a.getOperating_carrier().equals(carrier)) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Each segment's carrier must map to a known, selected company. One unknown or unselected
	 * carrier on any segment rejects the whole proposal.
	 */
	public boolean checkAviaCompany(ArrayList proposal, boolean is2wayResult)
	{
		ArrayList forward = (ArrayList)proposal.get(0);
		for (int i=0; i<forward.size(); i++) {
			ProposalSegment part = (ProposalSegment)forward.get(i);
			AviaCompany a = findAviaCompanyByCarrier(part.getOperating_carrier());
			if (a == null) return false;
			if (!a.isSelected()) return false;
		}
		
		if (is2wayResult) {
			ArrayList back = (ArrayList)proposal.get(1);
			for (int i=0; i<back.size(); i++) {
				ProposalSegment part = (ProposalSegment)back.get(i);
				AviaCompany a = findAviaCompanyByCarrier(part.getOperating_carrier());
				if (a == null) return false;
				if (!a.isSelected()) return false;
			}
		}
		
		return true;
	}
	
	// AIRPORTS
	public ArrayList getAirports() {
		return airports;
	}
	
	/**
	 * Whether an airport counts as a duplicate depends on Airport.equals.
	 */
	public void putAirport(Airport al)
	{
		boolean add = true;
		for (int i=0; i<airports.size(); i++) {
			Airport a = (Airport)airports.get(i);
			if (a.equals(al)) {
				add = false;
				break;
			}
		}
		if (add) airports.add(al);
	}
	
	/**
	 * Matches by IATA code, which is what segment departure and arrival values are compared with.
	 */
	private Airport findAirportById(String id)
	{
		for (int i=0; i<airports.size(); i++) {
			Airport a = (Airport)airports.get(i);
			if (a.getIata().equals(id)) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Both the departure and the arrival airport of every segment must be known and selected.
	 * Transfer airports in the middle of a route therefore filter the proposal too.
	 */
	public boolean checkAirport(ArrayList proposal, boolean is2wayResult)
	{
		ArrayList forward = (ArrayList)proposal.get(0);
		for (int i=0; i<forward.size(); i++) {
			ProposalSegment part = (ProposalSegment)forward.get(i);
			Airport airport = findAirportById(part.getDeparture());
			if (airport == null) return false;
			if (!airport.isSelected()) return false;
			airport = findAirportById(part.getArrival());
			if (airport == null) return false;
			if (!airport.isSelected()) return false;
		}
		
		if (is2wayResult) {
			ArrayList back = (ArrayList)proposal.get(1);
			for (int i=0; i<back.size(); i++) {
				ProposalSegment part = (ProposalSegment)back.get(i);
				Airport airport = findAirportById(part.getDeparture());
				if (airport == null) return false;
				if (!airport.isSelected()) return false;
				airport = findAirportById(part.getArrival());
				if (airport == null) return false;
				if (!airport.isSelected()) return false;
			}
		}
		
		return true;
	}
	
	// AGENCIES
	public ArrayList getAgencies() {
		return agencies;
	}
	
	public void putAgency(Agency al)
	{
		boolean add = true;
		for (int i=0; i<agencies.size(); i++) {
			Agency a = (Agency)agencies.get(i);
			if (a.equals(al)) {
				add = false;
				break;
			}
		}
		if (add) agencies.add(al);
	}
	
	/**
	 * Matches on agency name, returning the first hit or null.
	 */
	private Agency findAgencytById(String id)
	{
		for (int i=0; i<agencies.size(); i++) {
			Agency a = (Agency)agencies.get(i);
			if (a.getName().equals(id)) {
				return a;
			}
		}
		
		return null;
	}
	
	/**
	 * Takes an agency name rather than a proposal. An unknown name fails just as a deselected
	 * agency does.
	 */
	public boolean checkAgency(String id)
	{
		Agency a = findAgencytById(id);
		if (a == null) return false;
		if (!a.isSelected()) return false;
		return true;
	}
	
}
