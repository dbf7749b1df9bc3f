/*
 * Turns the drawer's DrawerMenuItem list into rows for a ListView. getView switches on each item
 * and builds either a profile header, a separator, or a titled row with an optional icon, unread
 * badge and highlight. The header depends on the AppConfig sign-in flag and on whether
 * UserSessionManager holds a stored user. Its sign-in link reports through the SignInListener
 * given to setListener. The selected item is fixed at construction, while setItems swaps the list
 * contents so the owner can rebuild rows after the sign-in state changes.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.authentication.model.signin.view.RoundedProfilePictureView;
import com.norbevia.android.modules.notification.inbox.badge.NotificationBadge;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.tracking.FacebookAttribution;

import java.util.List;

public final class DrawerAdapter extends ArrayAdapter<DrawerMenuItem> {

    /**
     * Receives header sign-in clicks; until setListener is called it is null and those clicks do
     * nothing.
     */
    private SignInListener listener;
    /**
     * Compared by identity in bindRow and never changed after construction, so setItems keeps the
     * original highlight.
     */
    private DrawerMenuItem selectedItem;

    public DrawerAdapter(Context context, List<DrawerMenuItem> items, DrawerMenuItem selectedItem) {
        // The zero resource and text-view ids are never used, because getView inflates its own
        // layouts instead of ArrayAdapter's default view.
        super(context, 0, 0, items);
        this.selectedItem = selectedItem;
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever setItems changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is built on every call and convertView is ignored. bindRow only ever turns
        // things on (icon, badge, background), so a recycled row could otherwise show another
        // row's state.
        View v;

        switch (getItem(position)) {
        case HEADER:
            v = createHeaderView(parent);
            break;
        case SEPARATOR:
            v = createSeparatorView(parent);
            break;
        default:
            v = createRowView(getItem(position), parent);
            break;
        }

        return v;
    }

    private View createSeparatorView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_separator, parent, false);
    }

    private View createRowView(DrawerMenuItem item, ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_row, parent, false);
        bindRow(v, item);

        return v;
    }

    private void bindRow(View row, DrawerMenuItem item) {
        TextView title = (TextView) row.findViewById(R.id.drawer_title);
        title.setText(item.getTitle());

        // A zero resource id means the item has no icon, so the icon view keeps its layout
        // default.
        if (item.getIconResId() != 0) {
            ImageView icon = (ImageView) row.findViewById(R.id.drawer_icon);
            icon.setImageResource(item.getIconResId());
            icon.setVisibility(View.VISIBLE);
        }

        // Only the MESSAGES row shows a count, and only while the badge reports unread items.
        if (DrawerMenuItem.MESSAGES.equals(item) && NotificationBadge.getInstance().hasUnread()) {
            TextView notificationNumber = ((TextView) row.findViewById(R.id.drawer_notification_number));
            notificationNumber.setText(NotificationBadge.getInstance().getBadgeText());
            notificationNumber.setVisibility(View.VISIBLE);
        }

        if (selectedItem == item) {
            row.setBackgroundColor(getContext().getResources().getColor(R.color.black_overlay_8));
        }
    }

    private View createHeaderView(ViewGroup parent) {
        boolean signedIn = UserSessionManager.getInstance().hasStoredUser(getContext());
        View v;
        v = new View(getContext());
        // Zero-height placeholder kept when brand sign-in is off, so position 0 still gets a view
        // but takes no space.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        if (AppConfig.getBoolean((ConfigKey.BRAND_SIGN_IN_ENABLED))) {
            if (signedIn) {
                v = createSignedInHeader(parent);
            } else {
                v = createSignedOutHeader(parent);
            }
        }
        return v;
    }

    private View createSignedOutHeader(ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.material_drawer_header_signed_out, parent, false);

        TextView signIn = (TextView) v.findViewById(R.id.drawer_header_sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignInClick();
                }
            }
        });

        return v;
    }

    private View createSignedInHeader(ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.material_drawer_header_signed_in, parent, false);

        TextView name = (TextView) v.findViewById(R.id.drawer_header_user_name);
        // Only reached when hasStoredUser was true in createHeaderView, so getStoredUser is
        // expected to return a user here.
        name.setText(UserSessionManager.getInstance().getStoredUser(getContext()).getInformalSalutation());

        RoundedProfilePictureView image = (RoundedProfilePictureView) v.findViewById(R.id.drawer_header_user_image);
        if (FacebookAttribution.hasFacebookId(getContext())) {
            image.setProfileId(FacebookAttribution.getFacebookId(getContext()));
        } else {
            // INVISIBLE rather than GONE keeps the picture's space in the header layout.
            image.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    public void setItems(List<DrawerMenuItem> items) {
        // Replaces the contents in place so the adapter stays attached to its list;
        // DrawerMenuFragment still calls notifyDataSetChanged afterwards.
        clear();
        addAll(items);
    }

    public static interface SignInListener {

        void onSignInClick();

    }
}
