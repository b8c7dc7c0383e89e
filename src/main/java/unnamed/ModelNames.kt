package unnamed

// Other names the files use for the app's session model (LocaleManager.model).
typealias AppModel = Model
typealias ProfileModel = Model
typealias MainModel = Model
