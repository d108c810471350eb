package com.soldador.soldador_server.pullrefresh;

public interface ILoadingLayout {
	/**
	 * These are the states a loading header or footer moves through. NONE is the initial state and
	 * RESET is the idle state after an interaction ends.
	 */
	public static enum State {
		/**
		 * Initial state
		 */
		NONE,

		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh function.
		 */
		RESET,

		/**
		 * 下拉刷新.
		 */
		PULL_TO_REFRESH,

		/** Release to Refresh
		 * 释放刷新
		 */
		RELEASE_TO_REFRESH,

		/** 刷新中
		 */
		REFRESHING,

		/** 刷新中 上拉加载 或者 下拉加载中
		 */
		@Deprecated
		LOADING,

		/**
		 * This marks the end of the list, when a pull should trigger no more loading.
		 */
		NO_MORE_DATA, // 无更多数据
	}


    /**
     * This is the size of the loading view's content in pixels. It is typically used as the pull
     * distance needed before a release refreshes.
     */
    public int getContentSize();



	/**
	 * Set the state of the Loading View.
	 *
	 * @param state - State to be set.
	 */
	public void setState(State state);

	/**
	 * Get Current state of Loading View
	 *
	 * @return the currently set state.
	 */
	public State getState();

	/**
	 * Called when the user is scrolling
	 *
	 * @param scrollValue - Depending on the mode, this value can be positive
	 *            or negative. The absolute value represents the scroll
	 *            progress towards the state when it will be released.
	 */
	public void onPull(float scrollValue);
	
	
	
}
