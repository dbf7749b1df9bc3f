/*
 * Builds an email share for a hotel. prepare, which runs in the background, generates the subject
 * and HTML body, downloads the matching hotel image, writes it as a JPEG into a share folder and
 * attaches it. launch then opens a chooser over email apps and needs shareIntent already set by
 * prepare. The image part is skipped when the lookup returns nothing, no bitmap comes back,
 * external storage is not mounted, or writing fails with an I/O error. In those cases the email
 * goes out with text only.
 */
package com.norbevia.android.modules.common.share.option.email;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;

import com.norbevia.android.R;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.norbevia.android.modules.common.share.option.email.model.EmailMessage;
import com.norbevia.android.modules.common.share.option.email.model.EmailMessageGenerator;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;
import com.norbevia.android.modules.hotelimage.remote.RemoteImageFetcher;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.storage.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EmailShareOption implements ShareOption {

	private static final String TAG = EmailShareOption.class.getCanonicalName();
	/**
	 * Relative folder name ending in a separator. StorageUtils creates this folder and the image
	 * is written into it.
	 */
	private static final String SHARE_DIRECTORY = "share" + File.separator;

	private EmailMessageGenerator messageGenerator;
	private SharedInfo sharedInfo;
	private Activity activity;
	private LowBandwidthManager imageConfig;
	/**
	 * Null until prepare sets it on the background thread; launch reads it later.
	 */
	private Intent shareIntent;

	public EmailShareOption(SharedInfo sharedInfo, Activity activity,
			LowBandwidthManager imageConfig, EmailMessageGenerator messageGenerator) {
		this.sharedInfo = sharedInfo;
		this.activity = activity;
		this.imageConfig = imageConfig;
		this.messageGenerator = messageGenerator;
	}

	@Override
	public void prepare() {
		shareIntent = buildIntent();
	}

	@Override
	public void launch() {
		String chooserTitle = activity.getString(R.string.pdp_p_share_chooser_email);
		activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
	}

	@Override
	public String getName() {
		return "Email";
	}

	private Intent buildIntent() {
		EmailMessage message = messageGenerator.generate(sharedInfo);

		// SEND_MULTIPLE is used because EXTRA_STREAM below carries a list of URIs, even when there
		// is only one.
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		emailIntent.setType("message/rfc822"); // message/rfc822 => email type
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, message.getSubject());
		// The generator returns HTML, which fromHtml turns into styled text for the mail app.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message.getContent()));

		File imageFile = saveHotelImage();
		// Without an image the intent still carries the subject and body.
		if (imageFile != null) {
			// Attach the saved image as a file stream
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(Uri.fromFile(imageFile));
			emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
		}

		return emailIntent;
	}

	private File saveHotelImage() {
		RemoteImageFetcher imageFetcher = new RemoteImageFetcher();
		// parseLong throws NumberFormatException on a non-numeric hotel id. That exception is not
		// caught here, so the whole request fails.
		HotelImageResult hotelImageResult = imageFetcher.fetchHotelImages(Long.parseLong(sharedInfo.getHotelId()));

		if (hotelImageResult != null) {
			// Picks the fetched image entry that matches the image named in SharedInfo, then
			// builds its URL with the low-bandwidth setting taken into account.
			ImageData hotelImageData = HotelImageUrls.findMatchingImage(hotelImageResult.getHotelImagesRemoteResult()
					.getHotel().getHotelImages(), sharedInfo.getHotelImage());
			String hotelImageUrl = HotelImageUrls.getImageUrl(activity,
					hotelImageData, imageConfig.isLowBandwidthEnabled());
			Bitmap hotelImageBitmap = ImageUtils.downloadBitmap(hotelImageUrl);

			// Writing is skipped when the download gave no bitmap or external storage is
			// unavailable.
			if (hotelImageBitmap != null && StorageUtils.isExternalStorageMounted()) {
				try {
					// Create directory of image
					File directory = StorageUtils.createNoMediaDirectory(SHARE_DIRECTORY, activity);

					// Save image to created directory
					File imageFile = new File(directory.getAbsolutePath() + File.separator + sharedInfo.getHotelId() + ".jpg");
					// The file is named after the hotel id, so a later share of the same hotel
					// overwrites it.
					FileOutputStream outputStream = new FileOutputStream(imageFile);
					// JPEG at quality 90 out of 100.
					hotelImageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
					outputStream.flush();
					outputStream.close();

					// Any I/O error above is logged and control falls through to return null, so
					// the email is sent without an attachment.
					return imageFile;
				} catch (FileNotFoundException e) {
					Logger.warn(TAG, "File not found!");
				} catch (IOException e) {
					Logger.warn(TAG, "I/O exception! " + e.getMessage());
				}
			}
		}

		return null;
	}
}
