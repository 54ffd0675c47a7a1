// Stand-in for the ad SDK's splash eye ad (an ad service, not rebuilt); the stand-in hands none.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
