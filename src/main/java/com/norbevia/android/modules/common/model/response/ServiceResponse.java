package com.norbevia.android.modules.common.model.response;

/**
 * A service reply: the result, the errors and the view type the server chose.
 *
 * @param <R> the result type
 * @param <E> the errors type
 */
public abstract class ServiceResponse<R, E> {

    private R result;
    private E errors;
    private ViewType viewType;

    public R getResult() {
        return result;
    }

    public void setResult(R result) {
        this.result = result;
    }

    public E getErrors() {
        return errors;
    }

    public void setErrors(E errors) {
        this.errors = errors;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public boolean hasErrors() {
        return errors != null;
    }

    /**
     * @return true when errors are set or the server chose the error view
     */
    public boolean isError() {
        return hasErrors() || viewType == ViewType.ERROR;
    }

    /**
     * @return true when there is neither a result nor errors
     */
    public boolean isEmptyResponse() {
        return result == null && !hasErrors();
    }
}
