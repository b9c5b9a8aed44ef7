/*
 * Declares the Dagger component tree that Hilt builds for this app, with SingletonC as the only
 * root @Component and every other component a subcomponent. SingletonC's builder modules make
 * ActivityRetainedC and ServiceC its children. ActivityRetainedC adds ActivityC and ViewModelC,
 * ActivityC adds FragmentC and ViewC, and FragmentC adds ViewWithFragmentC. Each small builder
 * module lists one child in its subcomponents attribute and @Binds that child's Builder to Hilt's
 * matching builder interface. Hilt's component managers reach those builders through the
 * entry-point interfaces the parent implements, so a parent instance must exist before any child
 * can be built. The injector interfaces the components extend give Dagger one members-injection
 * method for StudyApp and for each activity.
 */
package com.qh.study;

import com.qh.study.di.NetworkModule;
import com.qh.study.di.PersistenceModule;
import com.qh.study.di.RepositoryModule;
import com.qh.study.ui.course.CourseActivity_GeneratedInjector;
import com.qh.study.ui.course.PageViewModel_HiltModules;
import com.qh.study.ui.download.DownloadActivity_GeneratedInjector;
import com.qh.study.ui.download.DownloadViewModel_HiltModules;
import com.qh.study.ui.login.LoginActivity_GeneratedInjector;
import com.qh.study.ui.login.LoginViewModel_HiltModules;
import com.qh.study.ui.main.MainActivity_GeneratedInjector;
import com.qh.study.ui.main.MainViewModel_HiltModules;
import com.qh.study.ui.order.OrderActivity_GeneratedInjector;
import com.qh.study.ui.order.OrderViewModel_HiltModules;
import com.qh.study.ui.player.PlayerActivity_GeneratedInjector;
import com.qh.study.ui.player.PlayerViewModel_HiltModules;
import com.qh.study.ui.post.PostActivity_GeneratedInjector;
import com.qh.study.ui.post.PostViewModel_HiltModules;
import com.qh.study.ui.start.StartActivity_GeneratedInjector;
import com.qh.study.ui.start.StartViewModel_HiltModules;
import com.qh.study.ui.user.UserActivity_GeneratedInjector;
import com.qh.study.ui.user.UserViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class StudyApp_HiltComponents {
  /**
   * Private, so the holder is never instantiated; it only groups static nested modules and
   * components.
   */
  private StudyApp_HiltComponents() {
  }

  /**
   * Listing ActivityC in subcomponents makes it a child of whichever component installs this
   * module, here ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder under Hilt's ActivityComponentBuilder type; ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint returns that type, so removing this leaves the entry
     * point without a binding.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Backs the ActivityRetainedComponentBuilder entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * The nine BindsModule classes pair one-to-one with the nine KeyModule classes installed in
   * ActivityRetainedC, from Download through User, so adding a view model means registering both
   * halves. HiltViewModelFactory reads this component's bindings through
   * ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          DownloadViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          PageViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PostViewModel_HiltModules.BindsModule.class,
          StartViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extending Hilt's builder type means Dagger implements this builder and callers work only
    // with the Hilt interface.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, so it sees that component's repository bindings and the root's
   * bindings. Each of the nine activity injector interfaces adds an inject method Dagger
   * implements. An activity missing from this list has no inject method to call. Its FragmentC and
   * ViewC builder modules make those two its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          StudyApp_HiltComponents.FragmentCBuilderModule.class,
          StudyApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements CourseActivity_GeneratedInjector,
      DownloadActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OrderActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      PostActivity_GeneratedInjector,
      StartActivity_GeneratedInjector,
      UserActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached through ActivityComponentBuilder, bound by ActivityCBuilderModule in the parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so fragment components are created per activity component and see
   * activity bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Serves the FragmentComponentBuilderEntryPoint that ActivityC implements for
     * FragmentComponentManager.
     */
    @Binds
    FragmentComponentBuilder bind(StudyApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installs only the builder module for ViewWithFragmentC, so any other bindings it offers come
   * from its ancestors. Its FragmentEntryPoint lets fragments get default ViewModel factories.
   */
  @Subcomponent(
      modules = StudyApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Reached through FragmentComponentBuilder from ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, which makes views built here children of a fragment rather than of the
   * activity.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Backs the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Leaf component with no modules; it only exposes bindings inherited from FragmentC and above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so plain view components sit under the activity and do not see
   * fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Backs ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(StudyApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Leaf component with no modules, inheriting only activity-level and higher bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          PersistenceModule.class,
          StudyApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          StudyApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements StudyApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      SingletonComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          RepositoryModule.class,
          DownloadViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          PageViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          PostViewModel_HiltModules.KeyModule.class,
          StartViewModel_HiltModules.KeyModule.class,
          StudyApp_HiltComponents.ActivityCBuilderModule.class,
          StudyApp_HiltComponents.ViewModelCBuilderModule.class,
          UserViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Built through the ActivityRetainedComponentBuilder binding in SingletonC's
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so each view model component is created under a retained
   * component and shares its scoped instances.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Supplies the ViewModelComponentBuilder binding used when ViewModelC is built.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components hang directly off the root and skip the
   * activity branch.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Backs the ServiceComponentBuilderEntryPoint that SingletonC implements for
     * ServiceComponentManager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf with no modules; services get only root-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Reached through ServiceComponentBuilder from SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
