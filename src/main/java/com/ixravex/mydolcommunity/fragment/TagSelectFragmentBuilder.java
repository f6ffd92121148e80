/*
 * Builds the tag selection fragment as a TagSelectFragment2, so its view binding and menu apply,
 * and hands it the arguments collected by the builder.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class TagSelectFragmentBuilder extends FragmentBuilder<TagSelectFragmentBuilder, TagSelectFragment> {
    public TagSelectFragment build() {
        TagSelectFragment tagSelectFragment = new TagSelectFragment2();
        tagSelectFragment.setArguments(this.args);
        return tagSelectFragment;
    }
}
