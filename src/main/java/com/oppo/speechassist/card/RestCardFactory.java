/*
 * View creator for shop search cards. Id 1 gives a hint card showing the hint text from the
 * session result, and id 2 gives a pager over the shop list stored in the session. Any other id
 * returns null, so nothing is shown. Each result carries a view name, so the post tasks show it
 * with that tag.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.rest.RestViewPaper;
import com.oppo.speechassist.helper.rest.ShopListInfo;
import com.oppo.speechassist.session.Session;

public final class RestCardFactory implements ViewCreator {

    @Override
    public ViewCreatorResult createView(int paramInt, Session paramSession, Context paramContext) {

        ViewCreatorResult viewCreatorResult = null;

        if (paramInt == 1) {
            // 查找店时，顯示提示卡
            String result = paramSession.getResult().getHintText();
            // Inflated with no parent, so the layout parameters of the layout's root are not
            // applied here.
            View mTipCardContainer = LayoutInflater.from(paramContext).inflate(
                    R.layout.rest_search_hint_layout, null);
            TextView restHintView = (TextView) mTipCardContainer.findViewById(R.id.rest_hintview);
            // A null hint leaves the layout's own text in place.
            if (null != result) {
                restHintView.setText(result);
            }
            viewCreatorResult = new ViewCreatorResult();
            viewCreatorResult.setView(mTipCardContainer);
            viewCreatorResult.setViewName("RestSearchHintView");
        } else if (paramInt == 2) {
            // 返回查店结果
            View mRestViewPageContainer2 = LayoutInflater.from(paramContext).inflate(
                    R.layout.rest_view, null);
            RestViewPaper pager = (RestViewPaper) mRestViewPageContainer2
                    .findViewById(R.id.res_paper);
            // Needs the session attributes "ListInfo" and "RawText" to be set before view id 2 is
            // posted; the casts throw ClassCastException if they hold other types.
            ShopListInfo info = (ShopListInfo) paramSession.getAttribute("ListInfo");
            String rawText = (String) paramSession.getAttribute("RawText");
            pager.setData(info, rawText);
            // The session state becomes the pager's listener.
            pager.setListener(paramSession.getState());
            viewCreatorResult = new ViewCreatorResult();
            viewCreatorResult.setView(mRestViewPageContainer2);
            viewCreatorResult.setViewName("RestViewPager");
        }
        return viewCreatorResult;
    }
}
