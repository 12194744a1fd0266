// Stand-in for the Adjust SDK (not served here): an install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {
}
