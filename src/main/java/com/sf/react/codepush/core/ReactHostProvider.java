package com.sf.react.codepush.core;

/**
 * 提供RN宿主的Application
 */
public interface ReactHostProvider {

    ReactHost getReactHost();
}
