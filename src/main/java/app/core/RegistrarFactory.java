/*
 * Adapts three Firebase registrars to one ComponentFactory, chosen by an integer kind. Each create
 * call builds a new registrar, takes the first component it lists and delegates to that
 * component's factory with the given container. The three shared constants fix kinds 0, 1 and 2.
 */
package app.core;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarFactory implements ComponentFactory {
  public static final RegistrarFactory MESSAGING = new RegistrarFactory(1);
  public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(0);
  public static final RegistrarFactory SESSIONS = new RegistrarFactory(2);

  /**
   * 0 selects installations, 1 messaging, and any other value, including 2, sessions.
   */
  public final int kind;

  public RegistrarFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // Only the component at index 0 is used, so other components a registrar lists are never
    // created here.
    switch (kind) {
      case 0 -> {
        return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(container);
      }
      case 1 -> {
        return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(container);
      }
      default -> {
        return new FirebaseSessionsRegistrar().getComponents().get(0).getFactory().create(container);
      }
    }
  }
}
