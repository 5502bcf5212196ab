// Stand-in for the AdMob SDK's ad request: the real ad service is not part of this build.
package com.google.ads;

public class AdRequest {
}
