// Part of AccoutComponentImpl.java (GUIDE.md, Mending 4): the wiring of the account screens not yet
// in the build, moved here as it stands: fields, the constructor's second step, initialize's lines,
// initializeSecond and the show methods. Each screen's lines go back into AccoutComponentImpl.java
// when the screen is built.


















    // Must run before initializeSecond. The first step there reads shopAccoutPresenterProvider,
    // which initialize assigns last, so swapping the two calls would hand PasswordActivityInjector
    // a null provider.
    initializeSecond(builder);

    // From here on each screen follows the same three steps. First comes a presenter members
    // injector built from the shared lifecycle, context and service providers. Then a presenter
    // factory is built from that injector, and finally a screen injector from that factory. A new
    // screen has to keep this order.


            loginProvider, contextProvider, accoutServiceProvider);

            loginProvider, contextProvider, accoutServiceProvider);

            loginProvider, contextProvider, accoutServiceProvider);



            loginProvider, contextProvider, accoutServiceProvider);











  /**
   * Continues the chain from initialize. It depends on the three shared providers and
   * shopAccoutPresenterProvider already being assigned.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecond(final Builder builder) {

            loginProvider, contextProvider, accoutServiceProvider);


  }












