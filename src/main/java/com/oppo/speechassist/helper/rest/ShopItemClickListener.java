/*
 * Handles item clicks for a RestViewItem by only logging the tapped position and the item's footer
 * view count; it opens nothing and changes no state.
 */
package com.oppo.speechassist.helper.rest;

import android.view.View;
import android.widget.AdapterView;

import com.oppo.speechassist.util.Logger;

final class ShopItemClickListener
implements AdapterView.OnItemClickListener
{

    final RestViewItem viewItem;

    ShopItemClickListener(RestViewItem viewItem)
    {
        this.viewItem = viewItem;
    }

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
        Logger.debug(viewItem.tag, new StringBuilder().append("setOnItemClickListener......:").append(paramInt).append("footerCount:").append(viewItem.getFooterViewsCount()).toString());
	}
}
