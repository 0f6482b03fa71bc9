/*
 * Resolves Toothpick factories without reflection. getFactory matches the requested class's name
 * against a fixed table and returns a new generated factory for it, and hands anything else to the
 * child registries. DraraLorApplication installs an instance as the root registry before it opens
 * the app scope, so the scope's lookups of these classes pass through here.
 */
package com.draralor.savethecrewapp;

import com.draralor.savethecrewapp.action.ActionPresenter$$Factory;
import com.draralor.savethecrewapp.blog.BlogActivity$$Factory;
import com.draralor.savethecrewapp.blog.BlogPostsAdapter$$Factory;
import com.draralor.savethecrewapp.blog.BlogPresenter$$Factory;
import com.draralor.savethecrewapp.common.preference.LastActionPreference$$Factory;
import com.draralor.savethecrewapp.common.preference.LastBlogPostPreference$$Factory;
import com.draralor.savethecrewapp.common.preference.NewActionPreference$$Factory;
import com.draralor.savethecrewapp.miscellaneous.AboutActivity$$Factory;
import com.draralor.savethecrewapp.web.WebActivity$$Factory;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * Maps a class to its Toothpick factory by fully qualified class name, the twin of
 * MemberInjectorRegistry. Classes not listed here are looked up in the child registries.
 */
public final class FactoryRegistry extends AbstractFactoryRegistry {
  @Override
  @SuppressWarnings("unchecked")
  public <T> Factory<T> getFactory(Class<T> clazz) {
    // The match is on the exact binary name string, so a class that is renamed or moved without
    // updating its string here falls to the default branch instead.
    switch (clazz.getName()) {
      case "com.draralor.savethecrewapp.action.ActionPresenter":
        // Each call builds a fresh factory; the unchecked cast holds because the case was chosen
        // by the name of the same class T stands for.
        return (Factory<T>) new ActionPresenter$$Factory();
      case "com.draralor.savethecrewapp.blog.BlogActivity":
        return (Factory<T>) new BlogActivity$$Factory();
      case "com.draralor.savethecrewapp.blog.BlogPostsAdapter":
        return (Factory<T>) new BlogPostsAdapter$$Factory();
      case "com.draralor.savethecrewapp.blog.BlogPresenter":
        return (Factory<T>) new BlogPresenter$$Factory();
      case "com.draralor.savethecrewapp.common.preference.LastActionPreference":
        return (Factory<T>) new LastActionPreference$$Factory();
      case "com.draralor.savethecrewapp.common.preference.LastBlogPostPreference":
        return (Factory<T>) new LastBlogPostPreference$$Factory();
      case "com.draralor.savethecrewapp.common.preference.NewActionPreference":
        return (Factory<T>) new NewActionPreference$$Factory();
      case "com.draralor.savethecrewapp.miscellaneous.AboutActivity":
        return (Factory<T>) new AboutActivity$$Factory();
      case "com.draralor.savethecrewapp.web.WebActivity":
        return (Factory<T>) new WebActivity$$Factory();
      default:
        // Classes not named above are left to the child registries, and their result is returned
        // as is.
        return getFactoryInChildrenRegistries(clazz);
    }
  }
}
