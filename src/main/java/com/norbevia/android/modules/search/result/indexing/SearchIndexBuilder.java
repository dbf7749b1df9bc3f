/*
 * Builds an app indexing entry for a destination's search results. The URL is the server URL with
 * the destination id inserted. The name and description are string resources formatted with the
 * destination name. The setters return the builder, so calls can be chained before build.
 */
package com.norbevia.android.modules.search.result.indexing;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Thing;
import com.norbevia.android.R;
import com.norbevia.android.util.UrlUtils;

public class SearchIndexBuilder
{
	private static final String URL_FORMAT = UrlUtils.serverUrl() + "PPCSearch?destinationid=%s";

	private Context context;
	private String destinationName;
	private Long destinationId;

	public SearchIndexBuilder(Context context)
	{
		this.context = context;
	}

	public SearchIndexBuilder setDestinationName(String destinationName)
	{
		this.destinationName = destinationName;
		return this;
	}

	public SearchIndexBuilder setDestinationId(Long destinationId)
	{
		this.destinationId = destinationId;
		return this;
	}

	public Thing build()
	{
		Uri viewUri = Uri.parse(String.format(URL_FORMAT, destinationId));

		return new Thing.Builder()
				.setName(String.format(context.getString(R.string.app_indexing_srp_name), destinationName))
				.setDescription(String.format(context.getString(R.string.app_indexing_srp_description), destinationName))
				.setUrl(viewUri).build();
	}

}
