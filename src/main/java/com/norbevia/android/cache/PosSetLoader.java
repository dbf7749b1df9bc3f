package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.storage.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializes the JSON entries of the local POS set string array resource into POS objects.
 */
public final class PosSetLoader {
	private static final int posSetResId = R.array.local_pos_set;

	/**
	 * Parses every entry of the local POS set and stores the result as the POS list.
	 */
	public static void loadPosSet(Context context) throws IOException {
		// The list is built in full before it is stored. If any entry fails to parse, the
		// exception leaves the current POS list unchanged.
		List<POS> posList = new ArrayList<POS>();

		JsonAdapter mapper = new JacksonAdapter();
		String[] posStringList = context.getResources().getStringArray(posSetResId);
		for (String posString : posStringList) {
			POS pos = mapper.parse(posString, POS.class);
			posList.add(pos);
		}
		// An empty resource array stores an empty list.
		POS.setPOSList(posList);
	}
}
