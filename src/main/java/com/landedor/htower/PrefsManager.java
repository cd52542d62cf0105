/*
 * Keeps the best result for each level as a JSON array string under one SharedPreferences key,
 * plus a separate running count of wins. save reloads that array into the shared userData map,
 * replaces a level's entry only on a better result, and writes the whole map back. Callers of load
 * receive that same map, so a later load or save changes what they hold.
 */
package com.landedor.htower;

import android.content.SharedPreferences;

import com.landedor.htower.domain.LevelInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PrefsManager {

	public static final String PREFS_NAME = "htower_data";
	private static final String USER_DATA = "userData";
	private static final String TOTAL_WINS = "winsTotal";

	private SharedPreferences settings;
	/**
	 * Mirrors the stored JSON; each load clears and refills it.
	 */
	private Map<Integer, LevelInfo> userData;

	public PrefsManager(SharedPreferences settings) {
		this.settings = settings;
		userData = new HashMap<Integer, LevelInfo>();
	}

	/**
	 * Reads the stored count, defaulting to 0, commits it plus one and returns it, so the first
	 * call returns 1.
	 */
	public int addWin() {
		int winsCount = settings.getInt(TOTAL_WINS, 0) + 1;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(TOTAL_WINS, winsCount);
		editor.commit();

		return winsCount;
	}

	public boolean save(int level, float elapsedSeconds, int steps) {
		boolean rewritten = false;

		// Reloading first keeps other levels' entries when the array is rewritten.
		load();

		// Rewrite only if results are better
		if (userData.get(level) == null
				|| userData.get(level).steps > steps
				|| (userData.get(level).steps == steps && userData.get(level).elapsedSeconds > elapsedSeconds)) {

			// Fewer steps wins, and on equal steps less time wins: stored 12 steps in 40s is
			// replaced by 12 in 35s but not by 13 in 10s.
			rewritten = true;

			userData.put(level, new LevelInfo(elapsedSeconds, steps));

			try {
				// Writes the keys "level", "steps" and "time", the same ones load reads back.
				JSONStringer jsonStringer = new JSONStringer().array();

				for (Map.Entry<Integer, LevelInfo> pairs : userData.entrySet()) {

					jsonStringer.object()
								.key("level").value(pairs.getKey())
								.key("steps").value(pairs.getValue().steps)
								.key("time").value(pairs.getValue().elapsedSeconds)
								.endObject();
				}
				
				String jsonString = jsonStringer.endArray().toString();

				SharedPreferences.Editor editor = settings.edit();
				editor.putString(USER_DATA, jsonString);

				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return rewritten;
	}

	public Map<Integer, LevelInfo> load() {
		// A missing key yields an empty array, so the first run gives an empty map.
		String jsonString = settings.getString(USER_DATA, "[]");

		userData.clear();

		try {
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; jsonArray.length() > i; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);

				userData.put(obj.getInt("level"), new LevelInfo(obj
						.getDouble("time"), obj.getInt("steps")));
			}
		} catch (JSONException e) {
			e.printStackTrace();

			// Malformed stored data makes load return null instead of the map.
			return null;
		}

		return userData;
	}
}
