/*
 * Builds a page in code, a vertical layout holding a frame container above a confirm button, and
 * hands the container's id and the TRIP extra to InsuranceComponent, which fills the container.
 * The button prints the component's current selection to the static out stream that
 * ComponentExample sets before starting the page.
 */
package com.na517.lanvedor.launch;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.na517.R;
import com.na517.ninsurance.InsuranceComponent;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.tools.common.activity.BaseActivity;
import java.io.PrintStream;

/**
 * The start host's plain booking page for {@code component insurance}: it does a flight booking's part
 * and no more, the insurance component in a container of its own for the trip it was started with, and a
 * button that prints the products the component has selected.
 */
public class InsurancePage extends BaseActivity {

    static final String TRIP = "trip";
    /**
     * Set by ComponentExample right before it starts this page.
     */
    static PrintStream out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        // The container takes the layout id the component's fragment is placed in, and
        // setContentView runs before the component is entered, so that id is on the page.
        container.setId(R.id.ll_insurance_list);
        Button book = new Button(this);
        book.setText("确定");
        page.addView(container);
        page.addView(book);
        setContentView(page);
        InsuranceComponent insurance = new InsuranceComponent(this);
        insurance.entryInsuranceFragment(container.getId(), (InsuranceComponentReq) getIntent().getSerializableExtra(TRIP));
        book.setOnClickListener(v -> {
            // The filter keeps four product fields, so each selected product prints on one short
            // line.
            out.println("component result getSelectedInsuranceList: " + JSON.toJSONString(insurance.getSelectedInsuranceList(),
                    new SimplePropertyPreFilter("keyID", "ProductName", "ProductPremiumLimitList", "SaleFee")));
        });
    }
}
