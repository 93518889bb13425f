/*
 * Runs a flight search on a background task. It posts a query built from the public fields, then
 * polls the results until a reply says the search is finished or the tries run out. Each reply's
 * chunks feed shared maps: airlines and airports by code, and one ResultItem per agency id holding
 * its gate info and proposals. After polling, the ResultItems and currency rates go into the
 * response, and fillFilter derives the filter's bounds and choice lists from them. The handler
 * then gets the response or any exception. The maps are never cleared, so an instance serves a
 * single search.
 */
package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import com.galdevex.adapter.AviaResultsAdapter;
import com.galdevex.model.avia.Agency;
import com.galdevex.model.avia.Airline;
import com.galdevex.model.avia.Airport;
import com.galdevex.model.avia.Alliance;
import com.galdevex.model.avia.AviaCompany;
import com.galdevex.model.avia.AviaFilter;
import com.galdevex.model.avia.CurrencyRateItem;
import com.galdevex.model.avia.GatesInfo;
import com.galdevex.model.avia.Proposal;
import com.galdevex.model.avia.ProposalSegment;
import com.galdevex.model.avia.ResultItem;
import com.galdevex.model.avia.Terms;
import com.galdevex.model.avia.TicketsResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Flight search: starts a search, then reads its results until the search is done. Sends REZ_OK
 * with a TicketsResponse holding one ResultItem per agency and an AviaFilter whose bounds and
 * lists cover every result.
 */
public class GetAviaTickets extends Async {

	private static final String TAG = GetAviaTickets.class.getSimpleName();
	private static final String API = "https://api.travelpayouts.com/v1/";
	/**
	 * Results are asked for at most this many times, RESULTS_PAUSE ms apart.
	 */
	private static final int RESULTS_TRIES = 30;
	private static final int RESULTS_PAUSE = 1000;

	public String origin;//обязательно
	public String destination;//обязательно
	public Date date;//обязательно
	/**
	 * When true, dateBack is required and a second segment runs from destination back to origin.
	 */
	public boolean isBackWay;
	public Date dateBack;
	public int adults;
	public int children;
	public int infants;
	public String trip_class;

	/**
	 * Locale.US keeps the date digits ASCII whatever the device locale is.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	private TicketsResponse response = new TicketsResponse();
	/**
	 * Keyed by agency id in first-seen order, so agencies keep the order they first appeared in
	 * across chunks and replies.
	 */
	private LinkedHashMap<String, ResultItem> resultItems = new LinkedHashMap<String, ResultItem>();
	/**
	 * Filled as chunks arrive but read by putFlight only after polling ends, so an airline
	 * described in any chunk names flights from every chunk.
	 */
	private HashMap<String, Airline> airlines = new HashMap<String, Airline>();
	private HashMap<String, Airport> airports = new HashMap<String, Airport>();

	public GetAviaTickets(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Thread.currentThread().setName(TAG);

		if (!preInit() || origin == null || destination == null || date == null
				|| (isBackWay && dateBack == null)) {
			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}

		try {
			// The search id in the first reply is the only key the polling needs.
			httpRez = Http.post(context, API + "flight_search", buildSearch().toString());
			preParseRez();
			response.setSearch_id(jRoot.getString("search_id"));

			boolean done = false;
			// Polling stops after RESULTS_TRIES replies even if no finishing chunk arrives, and
			// whatever was read by then is still sent as REZ_OK.
			for (int i = 0; i < RESULTS_TRIES && !done; i++) {
				// There is no pause before the first poll; at most 29 one-second pauses follow.
				if (i > 0) {
					Thread.sleep(RESULTS_PAUSE);
				}
				httpRez = Http.get(context, API + "flight_search_results?uuid=" + response.getSearch_id(), null);
				// A results reply is a JSON array of chunks, so it is parsed directly instead of
				// through preParseRez.
				done = parseChunks(new JSONArray(httpRez));
			}

			response.setResultItems(new ArrayList(resultItems.values()));
			// fillFilter must run after polling so that its bounds cover every proposal from every
			// reply.
			fillFilter();
			sendMess(REZ_OK, response);
		} catch (Exception e) {
			// Any failure, including a malformed reply or an interrupted sleep, drops the partial
			// results and reports only the exception.
			sendMess(REZ_EX, e);
		}

		return null;
	}

	private JSONObject buildSearch() throws JSONException {
		JSONObject passengers = new JSONObject();
		passengers.put("adults", adults);
		passengers.put("children", children);
		passengers.put("infants", infants);

		JSONArray segments = new JSONArray();
		segments.put(segment(origin, destination, date));
		if (isBackWay) {
			segments.put(segment(destination, origin, dateBack));
		}

		JSONObject search = new JSONObject();
		search.put("locale", "en");
		// A null trip_class leaves the key out, because JSONObject.put removes a key when given
		// null.
		search.put("trip_class", trip_class);
		search.put("passengers", passengers);
		search.put("segments", segments);
		return search;
	}

	private JSONObject segment(String from, String to, Date day) throws JSONException {
		JSONObject segment = new JSONObject();
		segment.put("origin", from);
		segment.put("destination", to);
		segment.put("date", sdf.format(day));
		return segment;
	}

	/**
	 * Reads one reply of results. The search is done when a chunk holds nothing but search_id.
	 */
	private boolean parseChunks(JSONArray chunks) throws JSONException {
		boolean done = false;
		for (int i = 0; i < chunks.length(); i++) {
			JSONObject chunk = chunks.getJSONObject(i);
			// A lone search_id marks the end, but the other chunks in the same reply are still
			// read.
			if (chunk.length() == 1 && chunk.has("search_id")) {
				done = true;
				continue;
			}
			// Any part may be missing from a chunk; each parser returns at once when handed null.
			parseRates(tryGetObj(chunk, "currency_rates"));
			parseAirlines(tryGetObj(chunk, "airlines"));
			parseAirports(tryGetObj(chunk, "airports"));
			parseGates(tryGetObj(chunk, "gates_info"));
			parseProposals(tryGetArray(chunk, "proposals"));
		}
		return done;
	}

	private void parseRates(JSONObject jRates) throws JSONException {
		// Only the first set of rates is kept, so chunks that repeat the rates add no duplicates.
		if (jRates == null || !response.getCurrencyRates().isEmpty()) {
			return;
		}
		Iterator<String> keys = jRates.keys();
		while (keys.hasNext()) {
			String code = keys.next();
			CurrencyRateItem rate = new CurrencyRateItem();
			rate.setName(code);
			rate.setValue(jRates.getDouble(code));
			response.getCurrencyRates().add(rate);
		}
	}

	private void parseAirlines(JSONObject jAirlines) throws JSONException {
		if (jAirlines == null) {
			return;
		}
		Iterator<String> keys = jAirlines.keys();
		while (keys.hasNext()) {
			String code = keys.next();
			JSONObject jAirline = jAirlines.getJSONObject(code);
			Airline airline = new Airline();
			// Keyed by code, so a later chunk's entry for the same airline replaces the earlier
			// one; missing numbers default to 0.
			airline.setOperating_carrier(code);
			// No alliance comes as JSON null, kept as the text "null" that the alliance list shows
			// as "without alliance".
			airline.setAlliance_name(jAirline.optString("alliance_name", "null"));
			airline.setAverage_rate(jAirline.optDouble("average_rate", 0));
			airline.setRates(jAirline.optInt("rates"));
			airline.setId(jAirline.optInt("id"));
			airline.setName(tryGetStr(jAirline, "name"));
			airlines.put(code, airline);
		}
	}

	private void parseAirports(JSONObject jAirports) throws JSONException {
		if (jAirports == null) {
			return;
		}
		Iterator<String> keys = jAirports.keys();
		while (keys.hasNext()) {
			String code = keys.next();
			JSONObject jAirport = jAirports.getJSONObject(code);
			// The name falls back to the code, and city and country fall back to empty text.
			airports.put(code, new Airport(code, jAirport.optString("name", code), jAirport.optString("city"),
					jAirport.optString("country"), jAirport.optDouble("average_rate", 0)));
		}
	}

	private void parseGates(JSONObject jGates) throws JSONException {
		if (jGates == null) {
			return;
		}
		Iterator<String> keys = jGates.keys();
		while (keys.hasNext()) {
			String gateId = keys.next();
			JSONObject jGate = jGates.getJSONObject(gateId);
			GatesInfo gatesInfo = new GatesInfo();
			gatesInfo.setAverage_rate(jGate.optDouble("average_rate", 0));
			gatesInfo.setCurrency_code(tryGetStr(jGate, "currency_code"));
			// The label falls back to the gate id, the same default resultItem gives a new item.
			gatesInfo.setLabel(jGate.optString("label", gateId));
			gatesInfo.setRates(jGate.optInt("rates"));
			// Gate info may arrive before or after the agency's proposals; resultItem creates the
			// entry in either case.
			resultItem(gateId).setGatesInfo(gatesInfo);
		}
	}

	private ResultItem resultItem(String gateId) {
		// Get-or-create by agency id; a new item is labeled with the id until parseGates gives it
		// real info.
		ResultItem resultItem = resultItems.get(gateId);
		if (resultItem == null) {
			resultItem = new ResultItem();
			resultItem.getGatesInfo().setLabel(gateId);
			resultItems.put(gateId, resultItem);
		}
		return resultItem;
	}

	/**
	 * A proposal sold by several agencies becomes one Proposal in each agency's ResultItem, with
	 * that agency's terms and the same segments: a list per direction of ProposalSegments.
	 */
	private void parseProposals(JSONArray jProposals) throws JSONException {
		if (jProposals == null) {
			return;
		}
		for (int i = 0; i < jProposals.length(); i++) {
			JSONObject jProposal = jProposals.getJSONObject(i);

			// Built once per proposal and shared by reference by every agency's Proposal, so a
			// change to one agency's segments shows in all of them.
			ArrayList segments = new ArrayList();
			// segment, flight and terms are required: a proposal without them throws, and the
			// whole search fails.
			JSONArray jSegments = jProposal.getJSONArray("segment");
			for (int s = 0; s < jSegments.length(); s++) {
				ArrayList flights = new ArrayList();
				JSONArray jFlights = jSegments.getJSONObject(s).getJSONArray("flight");
				for (int f = 0; f < jFlights.length(); f++) {
					flights.add(parseFlight(jFlights.getJSONObject(f)));
				}
				segments.add(flights);
			}

			JSONObject jTerms = jProposal.getJSONObject("terms");
			Iterator<String> gates = jTerms.keys();
			while (gates.hasNext()) {
				String gateId = gates.next();
				JSONObject jTerm = jTerms.getJSONObject(gateId);
				Terms terms = new Terms();
				terms.setUnified_price(jTerm.getDouble("unified_price"));
				terms.setUrl(jTerm.getString("url"));

				Proposal proposal = new Proposal();
				proposal.setTerms(terms);
				proposal.setSegments(segments);
				// Proposals are only appended, never merged, so the same proposal read in two
				// replies is stored twice.
				resultItem(gateId).getProposals().add(proposal);
			}
		}
	}

	private ProposalSegment parseFlight(JSONObject jFlight) throws JSONException {
		ProposalSegment flight = new ProposalSegment();
		flight.setDeparture(jFlight.getString("departure"));
		flight.setArrival(jFlight.getString("arrival"));
		flight.setDeparture_date(jFlight.getString("departure_date"));
		flight.setDeparture_time(jFlight.getString("departure_time"));
		flight.setArrival_date(jFlight.getString("arrival_date"));
		flight.setArrival_time(jFlight.getString("arrival_time"));
		// duration and delay default to 0 when missing; the other fields are required.
		flight.setDuration(jFlight.optInt("duration"));
		flight.setDelay(jFlight.optInt("delay"));
		flight.setOperating_carrier(jFlight.getString("operating_carrier"));
		return flight;
	}

	/**
	 * Sets every bound of the filter from the results, measured as AviaFilter's checks measure
	 * them, and puts every alliance, airline, airport and agency met in them.
	 */
	private void fillFilter() {
		AviaFilter filter = response.getAviaFilter();
		// min and max of: price, duration, delay, departure, arrival, departure back, arrival back
		double[] min = new double[7];
		double[] max = new double[7];
		// These start values let the first real value win, since any value is below
		// Double.MAX_VALUE and above its negative.
		Arrays.fill(min, Double.MAX_VALUE);
		Arrays.fill(max, -Double.MAX_VALUE);

		for (ResultItem resultItem : resultItems.values()) {
			// Agencies that sent gate info but no proposals are left out of the filter's agency
			// list.
			if (!resultItem.getProposals().isEmpty()) {
				filter.putAgency(new Agency(resultItem.getGatesInfo().getLabel()));
			}
			for (Object obj : resultItem.getProposals()) {
				Proposal proposal = (Proposal) obj;
				ArrayList segments = proposal.getSegments();
				// forward is the outbound direction; each proposal needs at least one direction
				// with at least one flight, or get throws.
				ArrayList forward = (ArrayList) segments.get(0);
				double duration = 0;
				double delay = 0;
				for (Object direction : segments) {
					// duration sums the flight durations of both directions, and delay sums the
					// delay of every flight.
					duration += AviaResultsAdapter.getFlightDuration((ArrayList) direction);
					for (Object flight : (ArrayList) direction) {
						delay += ((ProposalSegment) flight).getDelay();
						putFlight(filter, (ProposalSegment) flight);
					}
				}
				// Departure uses the first outbound flight and arrival the last one; -1 marks the
				// return values as absent until a second direction fills them.
				double[] values = { proposal.getTerms().getUnified_price(), duration, delay,
						minutes(forward, 0, true), minutes(forward, forward.size() - 1, false), -1, -1 };
				if (segments.size() > 1) {
					ArrayList back = (ArrayList) segments.get(1);
					values[5] = minutes(back, 0, true);
					values[6] = minutes(back, back.size() - 1, false);
				}
				for (int v = 0; v < values.length; v++) {
					// Negative values are skipped, so one-way proposals leave the return bounds
					// alone. For example, prices 120 and 90 give min 90 and max 120.
					if (values[v] >= 0) {
						min[v] = Math.min(min[v], values[v]);
						max[v] = Math.max(max[v], values[v]);
					}
				}
			}
		}

		// max[0] stays at -Double.MAX_VALUE only when no proposal was read, and then the filter
		// keeps its own bounds.
		if (max[0] < 0) {
			return;
		}
		filter.setPRICE_MIN(min[0]);
		filter.setPRICE_MAX(max[0]);
		// The int casts truncate toward zero.
		filter.setDURATION_MIN((int) min[1]);
		filter.setDURATION_MAX((int) max[1]);
		filter.setTRANSEFER_DELAY_MIN((int) min[2]);
		filter.setTRANSEFER_DELAY_MAX((int) max[2]);
		filter.setDEPARTURE_TIME_MIN((int) min[3]);
		filter.setDEPARTURE_TIME_MAX((int) max[3]);
		filter.setBACK_TIME_MIN((int) min[4]);
		filter.setBACK_TIME_MAX((int) max[4]);
		// Return bounds are set only when at least one proposal had a return direction.
		if (max[5] >= 0) {
			filter.setDEPARTURE_BACK_TIME_MIN((int) min[5]);
			filter.setDEPARTURE_BACK_TIME_MAX((int) max[5]);
			filter.setBACK_BACK_TIME_MIN((int) min[6]);
			filter.setBACK_BACK_TIME_MAX((int) max[6]);
		}
	}

	private static int minutes(ArrayList flights, int index, boolean departure) {
		ProposalSegment flight = (ProposalSegment) flights.get(index);
		// Times go through AviaFilter's own converter, so the bounds use the same minute scale as
		// the filter's checks.
		return AviaFilter.convertHHMMtoInt(departure ? flight.getDeparture_time() : flight.getArrival_time());
	}

	private void putFlight(AviaFilter filter, ProposalSegment flight) {
		String carrier = flight.getOperating_carrier();
		Airline airline = airlines.get(carrier);
		// A carrier missing from the airlines map still gets an entry: alliance "null", its code
		// as name and rating 0.
		String allianceName = airline == null ? "null" : airline.getAlliance_name();
		String name = airline == null || airline.getName() == null ? carrier : airline.getName();
		double rating = airline == null ? 0 : airline.getAverage_rate();
		filter.putAviaCompany(new AviaCompany(carrier, allianceName, name, rating));
		filter.putAlliance(new Alliance(allianceName));

		// Both ends of every flight are added; an airport the replies never described gets its
		// code as name and empty city and country.
		for (String iata : new String[] { flight.getDeparture(), flight.getArrival() }) {
			Airport airport = airports.get(iata);
			filter.putAirport(airport != null ? airport : new Airport(iata, iata, "", "", 0));
		}
	}
}
