// Part of AccoutView.kt (GUIDE.md, Mending 4): the entries of the account screens not yet in the
// build, moved here as they stand. Each goes back into AccoutView.kt when its screen is built.


    // fragment










    // activity

    /**
     * From here on every method takes an activity. Moving a screen between fragment and activity
     * means changing the parameter type here too.
     */













