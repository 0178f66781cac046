/*
 * Adds nothing to ScoreItemNewFragment; it is a separate type with the same behaviour.
 */
package com.ixvevel.qqsd.match.score;

public class ScoreAttFragment extends ScoreItemNewFragment {

}
