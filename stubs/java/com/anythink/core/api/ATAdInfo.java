package com.anythink.core.api;

/**
 * Stand-in for the ad SDK's ad info (the SDK is not served): the ad that a callback is about. Its
 * callers read nothing of it.
 */
public class ATAdInfo {
}
