/*
 * Builds a stock quote card view from two session attributes: a chart bitmap under stockImage and
 * a string array under stockInfo. The constructor does all the work at once. It inflates the
 * layout, scales the chart, and sets the title from entries 3 and 4. It also stamps the current
 * time and fills the price fields from label:value entries. getCardView then returns the finished
 * view, with no further updates.
 */
package com.oppo.speechassist.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.BitmapScaler;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StockCard {

    private View cardView;

    public StockCard(Session session, Context context) {

        // The date pattern is taken from a string resource, so its format follows the app's
        // localized strings.
        SimpleDateFormat format = new SimpleDateFormat(
                context.getString(R.string.time_info));

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent view, so the caller decides where the card is attached.
        cardView = mInflater.inflate(R.layout.stock_view, null);

        TextView stockCode = (TextView) cardView
                .findViewById(R.id.stock_name);
        TextView timeInfo = (TextView) cardView
                .findViewById(R.id.stock_time);
        TextView openInfo = (TextView) cardView
                .findViewById(R.id.stock_open_price);
        TextView highInfo = (TextView) cardView
                .findViewById(R.id.stock_high_price);
        TextView lowInfo = (TextView) cardView.findViewById(R.id.stock_low_price);
        TextView changeInfo = (TextView) cardView
                .findViewById(R.id.stock_increase);
        TextView volumeInfo = (TextView) cardView
                .findViewById(R.id.stockinfo_volume);
        ImageView changeIcon = (ImageView) cardView
                .findViewById(R.id.stock_price_change_image);
        ImageView chartImage = (ImageView) cardView
                .findViewById(R.id.stock_image);
        // Target chart size is 300 by 195 dp, converted to pixels for the current display.
        int width = AssistUtils.dipToPx(context, 300.0F);
        int height = AssistUtils.dipToPx(context, 195.0F);

        Bitmap bitmap = (Bitmap) session.getAttribute("stockImage");
        if (bitmap != null) {
            chartImage.setImageBitmap(BitmapScaler.scaleBitmap(bitmap, width,
                    height));
        } else {
            // A missing chart bitmap shows the download-failure image instead, and the rest of the
            // card is still filled.
            chartImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.img_download_fail));
        }

        // This requires at least 5 entries, since index 4 is read below. A null or shorter array
        // throws.
        String[] info = (String[]) session.getAttribute("stockInfo");

        // When entry 4 has no colon, it is appended to entry 3 to form the title. For example,
        // "ABC" and "123" give "ABC123". Otherwise entry 4 is a label:value field and only entry 3
        // is shown.
        if (!info[4].contains(":")) {
            stockCode.setText(info[3] + info[4]);
        } else {
            stockCode.setText(info[3]);
        }

        // Shows the moment the card is built, not a time read from the quote data.
        String stockDate = format.format(new Date());
        timeInfo.setText(stockDate);

        // Each entry is matched against the localized labels in turn, and the first match wins;
        // entries with no label are skipped. The value is the text between the first and second
        // colon. For example, "label:12.34" sets "12.34". A labelled entry with no colon throws
        // ArrayIndexOutOfBoundsException.
        for (String str : info) {
            if (str.contains(context.getResources().getText(
                    R.string.stock_open_info))) {
                openInfo.setText(str.split(":")[1]);
            } else if (str.contains(context.getResources().getText(
                    R.string.stock_high_info))) {
                highInfo.setText(str.split(":")[1]);
            } else if (str.contains(context.getResources().getText(
                    R.string.stock_low_info))) {
                lowInfo.setText(str.split(":")[1]);
            } else if (str.contains(context.getResources().getText(
                    R.string.stock_change_info))) {
                changeInfo.setText(str.split(":")[1]);
                // The arrow direction comes from the value of the matched str. A
                // "+" gives the up arrow; anything else gives the down arrow.
                if (str.split(":")[1].contains("+")) {
                    changeIcon.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.up_arrow));
                } else {
                    changeIcon.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.down_arrow));
                }
            } else if (str.contains(context.getResources().getText(
                    R.string.stock_volume_info))) {
                volumeInfo.setText(str.split(":")[1]);
            }
        }
    }

    /**
     * Returns the view built in the constructor.
     */
    public final View getCardView() {
        return cardView;
    }
}
