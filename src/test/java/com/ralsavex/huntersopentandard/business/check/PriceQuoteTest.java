package com.ralsavex.huntersopentandard.business.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.activity.ArtificialCheckActivity;
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.UrlRouter;

/** The price quote page (artificial), opened by its route: the price shown is the server's, computed from the chosen items. */
@RunWith(RobolectricTestRunner.class)
public class PriceQuoteTest {

    @Test
    public void choosingAnItemShowsItsComputedPrice() throws Exception {
        ArtificialCheckActivity page = openPriceQuote();
        ArtificialCheckFragment fragment = (ArtificialCheckFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView price = fragment.binding.iosReportBottomBinding.priceText;

        // the first value of each group and the flagged level/accessory: the base price
        assertTrue(price.getText().toString(), Launcher.waitFor(() -> "1500".equals(price.getText().toString()), 10000));

        click(fragment.mRlQuotationView, "95新");
        click(fragment.mRlQuotationView, "B");
        page.findViewById(R.id.tv_get_price).performClick();
        assertTrue(price.getText().toString(), Launcher.waitFor(() -> "1150".equals(price.getText().toString()), 5000));
    }

    @Test
    public void theLabelNamesTheFirstValuesThatArePriced() throws Exception {
        ArtificialCheckActivity page = openPriceQuote();
        ArtificialCheckFragment fragment = (ArtificialCheckFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView price = fragment.binding.iosReportBottomBinding.priceText;
        assertTrue(price.getText().toString(), Launcher.waitFor(() -> "1500".equals(price.getText().toString()), 10000));
        assertEquals("99新 | 功能正常", fragment.binding.reportInfoTitleBinding.skuText.getText().toString());
    }

    @Test
    public void thePriceLevelViewHoldsItsList() throws Exception {
        ArtificialCheckActivity page = openPriceQuote();
        ArtificialCheckFragment fragment = (ArtificialCheckFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment.binding.priceLevelView.findViewById(R.id.rv_price_level));
    }

    /** Signs in, starts the app and opens the price quote page by its route. */
    private static ArtificialCheckActivity openPriceQuote() throws Exception {
        SignedIn.user();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/artificial/jump?brand_id=10531&model_id=3101&brand_name=HW&model_name=Mate40").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(ArtificialCheckActivity.class.getName(), next.getComponent().getClassName());
        ArtificialCheckActivity page = Robolectric.buildActivity(ArtificialCheckActivity.class, next).setup().get();
        return page;
    }

    private static void click(View root, String text) {
        View found = find(root, text);
        assertTrue("no item " + text, found != null);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
