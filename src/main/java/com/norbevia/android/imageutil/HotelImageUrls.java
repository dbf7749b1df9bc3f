package com.norbevia.android.imageutil;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.norbevia.android.modules.hotelimage.model.ExtraImageBaseData;
import com.norbevia.android.modules.hotelimage.model.ExtraImageData;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.ImageSizeData;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for constructing image urls needed to get the closest available pre-scaled image that matches the
 * requested size.
 */
public final class HotelImageUrls {

    /**
     * Cached on first use for the rest of the process. It holds the longer screen side, so
     * rotation gives the same value.
     */
    private static Integer maxScreenDimension = null;

    /**
     * Get a url from a given image data representing that image at a pre-scaled size
     * that matches the longest side of the display.
     * 
     * @param context           To get the current display size.
     * @param imageData         image dto
     * @param preferLargeImages if we want large images for sizing
     * @return image url
     */
    public static String getImageUrl(final Context context, final ImageData imageData,
            final boolean preferLargeImages) {

        if (maxScreenDimension == null) {

        	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		Point point = new Point();
    		display.getSize(point);
    		
            maxScreenDimension = Math.max(point.x, point.y);
        }

        // With a 1080x1920 display this asks for 1920 pixels. chooseSize then picks W, or Y when
        // preferLargeImages is set.
        return getUrlForSize(maxScreenDimension, imageData, preferLargeImages);
    }

    /**
     * Build the image url given the imagePrefix and image size suffix.
     * 
     */
    public static String buildUrl(final String imagePrefix, final String sizeSuffix) {
        return imagePrefix + "_" + sizeSuffix + ".jpg";
    }

    /**
     * Gets an image url we fall back on if API does not return image in pre-determined sizes.
     * 
     */
    public static String getFallbackImageUrl(final ImageData imageData) {
        String imageUrl = null;
        if (hasSize(imageData, ImageSize.D)) {
            imageUrl = buildUrl(imageData.getBaseUrl(), ImageSize.D.getSuffix());
        } else if (hasSize(imageData, ImageSize.G)) {
            imageUrl = buildUrl(imageData.getBaseUrl(), ImageSize.G.getSuffix());
        } else if (hasSize(imageData, ImageSize.N)) {
            imageUrl = buildUrl(imageData.getBaseUrl(), ImageSize.N.getSuffix());
        } else if (hasSize(imageData, ImageSize.T)) {
            imageUrl = buildUrl(imageData.getBaseUrl(), ImageSize.T.getSuffix());
        }

        return imageUrl;
    }

    /**
     * Find a {@link ImageData} in the list by image url.
     *
     * @param alternateImages list of images to search
     * @param url the image url associated to a {@link ImageData}
     * @return ImageData that has the url or null if that image does not exist
     */
    public static ImageData findMatchingImage(final List<ImageData> alternateImages, final String url) {
        ImageData imageData = null;
        // A blank url or an empty list gives null.
        if (ValueChecks.isNotBlankText(url) && ValueChecks.isNotEmptyCollection(alternateImages)) {
            for (final ImageData alternateImage : alternateImages) {
                // urls are compared regardless of http or https
                if (ValueChecks.isNotNull(alternateImage) && ValueChecks.isNotBlankText(alternateImage.getBaseUrl())
                        && url.replace("http:", "https:").contains(alternateImage.getBaseUrl().replace("http:", "https:"))) {
                    // The loop does not stop, so the last matching image wins.
                    imageData = alternateImage;
                }
            }
        }

        return imageData;
    }

    /**
     * Matches by suffix, not by type id, and returns false for a null image or empty size list.
     */
    public static boolean hasSize(final ImageData image, final ImageSize size) {
        if (ValueChecks.isNotNull(image) && ValueChecks.isNotEmptyCollection(image.getSizes())) {
            for (final ImageSizeData imageSize : image.getSizes()) {
                if (imageSize.getSuffix().equals(size.getSuffix())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get a url from a given image data representing that image at a server-based size
     * that will match the requested <strong>maximum pixels</strong> supplied.
     * 
     * @param maxPixels the target screen size
     * @param imageData the image
     * @param preferLargeImages flag for requesting large imagery
     * @return a url representing the image at a reasonable size
     */
    public static String getUrlForSize(final int maxPixels, final ImageData imageData, final boolean preferLargeImages) {
        String url = "";
        // A blank result is returned when imageData has neither sizes nor additional images.
        final ImageSize imageSize = chooseSize(maxPixels, preferLargeImages);
        if (ValueChecks.isNotNull(imageData) && ValueChecks.isNotBlankText(imageData.getBaseUrl())
                && ValueChecks.isNotEmptyCollection(imageData.getSizes())) {
            // If the image data has sizes then use the full image urls.
            final ExtraImageBaseData imageExtra = findExtraImage(imageData.getSizes(), imageSize);
            // This relies on getSizes holding ImageSizeData. findExtraImage returns a non-null
            // entry here because the list is not empty.
            url = buildUrl(imageData.getBaseUrl(), ((ImageSizeData) imageExtra).getSuffix());
        } else if (ValueChecks.isNotNull(imageData) && ValueChecks.isNotEmptyCollection(imageData.getAdditionalImages())) {
            // otherwise use the url from one of the additional images.
            url = ((ExtraImageData) findExtraImage(imageData.getAdditionalImages(), imageSize)).getUrl();
        }

        return url;
    }

    /*
     * Finds the image of the target size, else the next larger available size, else the next smaller one.
     */
    private static ExtraImageBaseData findExtraImage(final List<? extends ExtraImageBaseData> imageExtras,
                                                     final ImageSize targetSize) {
        ExtraImageBaseData result = null;
        int imageIndex = indexOfSize(targetSize);
        List<Integer> presentTypes = getExtraImageTypes(imageExtras);
        if (presentTypes.contains(targetSize.getTypeId())) {
            result = findByType(imageExtras, targetSize.getTypeId());
        }
        if (result == null) {
            // This search starts at targetIndex itself, so it repeats the exact-match check before
            // going larger.
            result = findNextLarger(imageExtras, imageIndex, presentTypes);
        }
        if (result == null) {
            result = findNextSmaller(imageExtras, imageIndex, presentTypes);
        }

        return result;
    }

    private static List<Integer> getExtraImageTypes(List<? extends ExtraImageBaseData> imageExtras) {
        List<Integer> presentTypes = new ArrayList<Integer>();
        for (ExtraImageBaseData extraImageBaseData : imageExtras) {
            presentTypes.add(extraImageBaseData.getType());
        }
        return presentTypes;
    }

    private static ExtraImageBaseData findNextLarger(List<? extends ExtraImageBaseData> imageExtras, int targetIndex,
            List<Integer> presentTypes) {
        ExtraImageBaseData result = null;
        // Scans upward from the target position. The first size whose type id appears in the list
        // wins.
        for (int i = targetIndex; i < ImageSize.values().length; i++) {
            if (presentTypes.contains(ImageSize.values()[i].getTypeId())) {
                result = findByType(imageExtras, ImageSize.values()[i].getTypeId());
                break;
            }
        }
        return result;
    }

    private static ExtraImageBaseData findNextSmaller(List<? extends ExtraImageBaseData> imageExtras, int targetIndex,
            List<Integer> presentTypes) {
        ExtraImageBaseData result = null;
        // Scans downward, starting just below the target.
        for (int i = targetIndex - 1; i >= 0; i--) {
            if (presentTypes.contains(ImageSize.values()[i].getTypeId())) {
                result = findByType(imageExtras, ImageSize.values()[i].getTypeId());
                break;
            }
        }
        return result;
    }

    /**
     * Choose one of the fixed options from ImageSize enum depending on needed size.
     * 
     */
    private static ImageSize chooseSize(final int maxPixels, final boolean preferLargeImages) {
        // traveling through the potential target sizes and finding the first one whose maximum
        // covers the requested pixels.

        if (preferLargeImages) {
            // With preferLargeImages the display size is ignored and Y (500) is always used.
            return ImageSize.Y;
        }

        // Above 2000 the largest size is used. Otherwise the smallest size that covers the request
        // wins. For example, 300 gives B (350) and 800 gives Z (1000).
        if (maxPixels > ImageSize.W.getMaxPixels()) {
            return ImageSize.W;
        } else {
            for (final ImageSize size : ImageSize.values()) {
                if (maxPixels <= size.getMaxPixels()) {
                    return size;
                }
            }
        }

        return ImageSize.T;
    }

    /**
     * Returns the position in values(), or 0 for null. The type ids are unique, so this equals the
     * ordinal.
     */
    private static int indexOfSize(ImageSize targetSize) {
        if (targetSize != null) {
            for (int index = 0; index < ImageSize.values().length; index++) {
                if (targetSize.getTypeId() == ImageSize.values()[index].getTypeId()) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first entry with the type, or null for a null list or no match.
     */
    private static ExtraImageBaseData findByType(List<? extends ExtraImageBaseData> images, int typeToFind) {
        ExtraImageBaseData result = null;
        if (images != null) {
            for (ExtraImageBaseData extraImageBaseData : images) {
                if (extraImageBaseData.getType() == typeToFind) {
                    result = extraImageBaseData;
                    break;
                }
            }
        }
        return result;
    }
}
