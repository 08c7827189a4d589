// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): what a
// TutorialSupportFragment shows: how many pages, from which provider, whether the pages run round
// endlessly, and the indicator.
package com.cleveroad.slidingtutorial;

public final class TutorialOptions {
    final int pagesCount;
    final boolean useInfiniteScroll;
    final TutorialPageOptionsProvider pageProvider;
    final IndicatorOptions indicatorOptions;

    private TutorialOptions(Builder builder) {
        pagesCount = builder.pagesCount;
        useInfiniteScroll = builder.useInfiniteScroll;
        pageProvider = builder.pageProvider;
        indicatorOptions = builder.indicatorOptions;
    }

    public static final class Builder {
        private int pagesCount;
        private boolean useInfiniteScroll;
        private TutorialPageOptionsProvider pageProvider;
        private IndicatorOptions indicatorOptions;

        Builder() {
        }

        /** Whether the fragment removes itself when swiped past the last page; here it never does. */
        public Builder setUseAutoRemoveTutorialFragment(boolean autoRemove) {
            return this;
        }

        public Builder setUseInfiniteScroll(boolean useInfiniteScroll) {
            this.useInfiniteScroll = useInfiniteScroll;
            return this;
        }

        public Builder setPagesCount(int pagesCount) {
            this.pagesCount = pagesCount;
            return this;
        }

        public Builder setTutorialPageProvider(TutorialPageOptionsProvider pageProvider) {
            this.pageProvider = pageProvider;
            return this;
        }

        public Builder setIndicatorOptions(IndicatorOptions indicatorOptions) {
            this.indicatorOptions = indicatorOptions;
            return this;
        }

        public TutorialOptions build() {
            return new TutorialOptions(this);
        }
    }
}
