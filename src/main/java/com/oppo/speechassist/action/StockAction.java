/*
 * Handles STOCK results by reading price and change from the first StockSearch detail. A missing
 * price shows an error card. Otherwise it shows and speaks the reply, then adds an unknown-stock
 * line, an error line, or a chart and info from StockInfoFetcher stored as session attributes.
 * Every STOCK path sends the completed broadcast exactly once.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.StockSearch;
import com.oppo.speechassist.helper.StockInfoFetcher;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.InteractiveBroadcasts;

public final class StockAction extends Action2 {
	/**
	 * Replaced on each call, so no fetched data carries over between calls.
	 */
	private StockInfoFetcher fetcher;
	/**
	 * These fields are reset on each stock call, so a call without a StockSearch detail shows the
	 * error reply.
	 */
	private String stockQuery = null;
	private String stockPrice = null;

	@Override
	public final void action(Session session, Context context) {
		ActionType actionType = session.getInfo();
		fetcher = new StockInfoFetcher();

		// A null or empty reply falls back to the stock_info string.
		String replyText = session.getResult().getReplyText();
		if (replyText == null || replyText.equals(""))
			replyText = context.getResources().getString(R.string.stock_info);
		switch (actionType) {
		case STOCK:
			stockQuery = null;
			stockPrice = null;
			Parcelable[] details = session.getResult().getDetails();
			if (details != null && details.length > 0
					&& details[0] instanceof StockSearch) {
				StockSearch stock = (StockSearch) details[0];
				// stockQuery takes the detail's change value and is what parseStockPage receives.
				stockQuery = stock.getChange();
				stockPrice = stock.getPrice();
			}

			// Missing price: the error card is built but nothing is spoken, and the broadcast is
			// sent after the branch.
			if (stockPrice == null) {
				CardHost cardHost = session.getState();
				String text = context.getResources().getString(
						R.string.stock_error);
				context.getResources().getDrawable(R.drawable.error);
				cardHost.createButtonView(text, session, 0);
			} else {
				CardHost cardHost = session.getState();
				context.getResources().getDrawable(R.drawable.error);
				cardHost.createButtonView(replyText, session, 3);

				session.getEngine().setText(replyText);

				// The "unknown" check comes first, so it is reported even when stockQuery is null.
				if (stockPrice.equals("unknown")) {
					session.getState().createTextViewFromRes(R.string.unknow_stock, 16);
				} else if (stockQuery == null) {
					session.getState().createTextViewFromRes(R.string.stock_error, 16);
					// Leaves the switch directly, so the completed broadcast is sent here first.
					InteractiveBroadcasts.sendCompleted(context);
					break;
				} else {
					// Called first; a null getStockInfo afterwards shows stock_error instead of
					// the chart.
					fetcher.parseStockPage(stockQuery);
					if (fetcher.getStockInfo() != null) {
						session.putAttribute("stockImage",
								fetcher.loadChartImage());
						session.putAttribute("stockInfo",
								fetcher.getStockInfo());
						// Attributes are stored before postView so they are already present when
						// the view is posted.
						session.getState().postView(1, 20, session);
					} else {
						session.getState().createTextViewFromRes(R.string.stock_error, 16);
					}
				}
			}
			InteractiveBroadcasts.sendCompleted(context);
			break;
		default:
			// Other action types do nothing and send no broadcast.
			break;
		}
	}

	@Override
	public final void release() {
	}
}
