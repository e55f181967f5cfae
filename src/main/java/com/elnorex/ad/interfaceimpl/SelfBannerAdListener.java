/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.elnorex.ad.interfaceimpl;

public interface SelfBannerAdListener {
}
