package com.dratavo.signnownew.screen_payment.experiment_with_tabs

import com.dratavo.signnownew.mvvm.BaseViewModel

/** The view model of a product plan page; the page has no state of its own yet. */
class ProductPlanViewModel : BaseViewModel()
