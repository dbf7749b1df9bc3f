package com.norbevia.android.modules.common.widget.card.footer.model;

/**
 * One action of a card footer, as read from a footer xml or built in code. Items are shown in
 * ascending order priority.
 */
public class FooterActionItem implements Comparable<FooterActionItem> {

    private int itemId;
    private String actionText;
    private int drawableId;
    private boolean showAsAction;
    private int orderPriority;
    private int visibility;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setShowAsAction(boolean showAsAction) {
        this.showAsAction = showAsAction;
    }

    public void setOrderPriority(int orderPriority) {
        this.orderPriority = orderPriority;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * An item shown as an action is drawn as its icon, else as its text.
     */
    public boolean isIconAction() {
        return showAsAction;
    }

    @Override
    public int compareTo(FooterActionItem another) {
        return orderPriority < another.orderPriority ? -1 : (orderPriority == another.orderPriority ? 0 : 1);
    }
}
