/*
 * Groups a list of rewards with a list of props.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import java.util.List;

public class GiftObject {
    public List<Rewards> rewards;
    public List<PropObject> props;
}
