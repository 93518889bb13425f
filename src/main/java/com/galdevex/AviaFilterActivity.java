package com.galdevex;

import com.galdevex.model.avia.AviaFilter;
import com.galdevex.model.avia.CurrencyRateItem;

public class AviaFilterActivity extends BaseActivity {

	public static AviaFilter filter;
	public static CurrencyRateItem currencyRateItem;
}
