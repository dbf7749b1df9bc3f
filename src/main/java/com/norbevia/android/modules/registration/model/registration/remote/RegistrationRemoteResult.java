/*
 * Serializable holder for a registration outcome: a result type, a list of error messages and an
 * informal salutation. hasFailed combines the first two.
 */
package com.norbevia.android.modules.registration.model.registration.remote;

import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.util.List;

public class RegistrationRemoteResult implements Serializable {

    public enum RegistrationResultType {ERROR, SUCCESS};

    private RegistrationResultType viewType;
    private List<ErrorMessages> errors;
    private String informalSalutation;

    /**
     * Fails unless the type is SUCCESS and the error list is empty. A null type counts as failure,
     * and SUCCESS with a non-empty error list still fails.
     */
    public boolean hasFailed() {
        return viewType != RegistrationResultType.SUCCESS || ValueChecks.isNotEmptyCollection(errors);
    }

    public RegistrationResultType getViewType() {
        return viewType;
    }

    public void setViewType(RegistrationResultType viewType) {
        this.viewType = viewType;
    }

    public List<ErrorMessages> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorMessages> errors) {
        this.errors = errors;
    }

    public String getInformalSalutation() {
        return informalSalutation;
    }

    public void setInformalSalutation(String informalSalutation) {
        this.informalSalutation = informalSalutation;
    }

}
