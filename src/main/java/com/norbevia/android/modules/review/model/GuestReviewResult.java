package com.norbevia.android.modules.review.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;
import java.io.Serializable;

/**
 * The guest reviews reply.
 */
public class GuestReviewResult extends ServiceResponse<GuestReviewRemoteResult, GuestReviewRemoteErrors> implements Serializable {
}
