/*
 * Maps a class to the Toothpick member injector that fills that class's injected members.
 * getMemberInjector reads the class's fully qualified name and hands it to createMemberInjector.
 * That method's string switch builds an injector for each app class it lists, and any other name
 * goes to the child registries held by the base class. Nothing is cached here, so each lookup of a
 * listed class constructs a new injector object.
 */
package com.draralor.savethecrewapp;

import com.draralor.savethecrewapp.action.ActionActivity$$MemberInjector;
import com.draralor.savethecrewapp.action.ActionPresenter$$MemberInjector;
import com.draralor.savethecrewapp.blog.BlogActivity$$MemberInjector;
import com.draralor.savethecrewapp.blog.BlogPostsAdapter$$MemberInjector;
import com.draralor.savethecrewapp.blog.BlogPostsViewHolder$$MemberInjector;
import com.draralor.savethecrewapp.blog.BlogPresenter$$MemberInjector;
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity$$MemberInjector;
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpActivity$$MemberInjector;
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpLceActivity$$MemberInjector;
import com.draralor.savethecrewapp.common.preference.LastActionPreference$$MemberInjector;
import com.draralor.savethecrewapp.common.preference.LastBlogPostPreference$$MemberInjector;
import com.draralor.savethecrewapp.common.preference.NewActionPreference$$MemberInjector;
import com.draralor.savethecrewapp.common.retrofit.ActionClient$$MemberInjector;
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient$$MemberInjector;
import com.draralor.savethecrewapp.jobs.LoadActionsJob$$MemberInjector;
import com.draralor.savethecrewapp.jobs.NewActionJob$$MemberInjector;
import com.draralor.savethecrewapp.jobs.RetrieveBlogPostsJob$$MemberInjector;
import com.draralor.savethecrewapp.jobs.SignupJob$$MemberInjector;
import com.draralor.savethecrewapp.miscellaneous.AboutActivity$$MemberInjector;
import com.draralor.savethecrewapp.sticker.StickerPackIndexer$$MemberInjector;
import com.draralor.savethecrewapp.web.WebActivity$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

/**
 * Its only public entry point is getMemberInjector; createMemberInjector is the private helper
 * that holds the actual table of classes.
 */
public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  @SuppressWarnings("unchecked")
  private <T> MemberInjector<T> createMemberInjector(Class<T> clazz, String className) {
    switch (className) {
      case "com.draralor.savethecrewapp.blog.BlogPostsAdapter":
        return (MemberInjector) new BlogPostsAdapter$$MemberInjector();
      case "com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient":
        return (MemberInjector) new WordPressBlogClient$$MemberInjector();
      case "com.draralor.savethecrewapp.blog.BlogActivity":
        return (MemberInjector) new BlogActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.blog.BlogPresenter":
        return (MemberInjector) new BlogPresenter$$MemberInjector();
      case "com.draralor.savethecrewapp.common.preference.LastBlogPostPreference":
        return (MemberInjector) new LastBlogPostPreference$$MemberInjector();
      case "com.draralor.savethecrewapp.miscellaneous.AboutActivity":
        return (MemberInjector) new AboutActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.jobs.SignupJob":
        return (MemberInjector) new SignupJob$$MemberInjector();
      case "com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity":
        return (MemberInjector) new BottomNavigationBaseActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.blog.BlogPostsViewHolder":
        return (MemberInjector) new BlogPostsViewHolder$$MemberInjector();
      case "com.draralor.savethecrewapp.DraraLorApplication":
        return (MemberInjector) new DraraLorApplication$$MemberInjector();
      case "com.draralor.savethecrewapp.common.preference.LastActionPreference":
        return (MemberInjector) new LastActionPreference$$MemberInjector();
      case "com.draralor.savethecrewapp.jobs.RetrieveBlogPostsJob":
        return (MemberInjector) new RetrieveBlogPostsJob$$MemberInjector();
      case "com.draralor.savethecrewapp.action.ActionPresenter":
        return (MemberInjector) new ActionPresenter$$MemberInjector();
      case "com.draralor.savethecrewapp.action.ActionActivity":
        return (MemberInjector) new ActionActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.common.preference.NewActionPreference":
        return (MemberInjector) new NewActionPreference$$MemberInjector();
      case "com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpActivity":
        return (MemberInjector) new BottomNavigationBaseMvpActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpLceActivity":
        return (MemberInjector) new BottomNavigationBaseMvpLceActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.jobs.NewActionJob":
        return (MemberInjector) new NewActionJob$$MemberInjector();
      case "com.draralor.savethecrewapp.web.WebActivity":
        return (MemberInjector) new WebActivity$$MemberInjector();
      case "com.draralor.savethecrewapp.sticker.StickerPackIndexer":
        return (MemberInjector) new StickerPackIndexer$$MemberInjector();
      case "com.draralor.savethecrewapp.jobs.LoadActionsJob":
        return (MemberInjector) new LoadActionsJob$$MemberInjector();
      case "com.draralor.savethecrewapp.common.retrofit.ActionClient":
        return (MemberInjector) new ActionClient$$MemberInjector();
      // Any name without a case goes to the child registries. This includes nested classes, whose
      // getName contains a '$'.
      default:
        return getMemberInjectorInChildrenRegistries(clazz);
    }
  }
  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    // getName gives the binary name, for example com.draralor.savethecrewapp.jobs.SignupJob, which
    // is the exact string form the cases in createMemberInjector compare against.
    String className = clazz.getName();
    // The mask is always 0, so every lookup goes through the class name switch
    switch (className.hashCode() & 0) {
      // The name already computed is passed along, so createMemberInjector does not call getName
      // again.
      case 0:
        return createMemberInjector(clazz, className);
      // With hashCode() & 0 yielding only 0, this branch is never taken; createMemberInjector
      // applies the same fallback for unlisted names.
      default:
        return getMemberInjectorInChildrenRegistries(clazz);
    }
  }
}
