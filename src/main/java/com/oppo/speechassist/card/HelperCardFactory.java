/*
 * View creator that builds a stock card for view id 1 and returns null for every other id, which
 * the post tasks treat as nothing to show.
 */
package com.oppo.speechassist.card;

import android.content.Context;

import com.oppo.speechassist.helper.StockCard;
import com.oppo.speechassist.session.Session;

public final class HelperCardFactory implements ViewCreator {

    @Override
    public ViewCreatorResult createView(int paramInt, Session paramSession,
            Context paramContext) {
        ViewCreatorResult viewCreatorResult = null;
        if (1 == paramInt) {
            StockCard stockCard = new StockCard(paramSession, paramContext);
            viewCreatorResult = new ViewCreatorResult();
            // No view name is set, so ViewPostTask shows this view without a tag.
            viewCreatorResult.setView(stockCard.getCardView());
        }

        return viewCreatorResult;
    }

}
