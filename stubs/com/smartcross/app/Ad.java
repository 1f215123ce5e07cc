// Stand-in for the SmartCross service (served nowhere): the ad that Gson reads from the data extra.
package com.smartcross.app;

public class Ad {
    public String title;
}
